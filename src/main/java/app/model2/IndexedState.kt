package app.model2

class IndexedState: ByteBufferHolder() {

    var index: Int = 0
}
