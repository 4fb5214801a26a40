package results

class ChatResult<T>
