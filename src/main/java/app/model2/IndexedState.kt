package app.model2

class IndexedState {

    var index: Int = 0
}
