package app.model2

class EmptyHolder(value: Int)
