package app.chat.launch;

import com.zoho.livechat.android.utils.LiveChatUtil;

/**
 * Looks up a chat through LiveChatUtil.getChatWithAnyId with the captured id, which may be in any
 * of the accepted id forms; the chat or null is returned as the coroutine result.
 */
public final class ChatLookupCoroutine extends ec.h_2 implements lc.p_2 {
   public final String chatId;

   public ChatLookupCoroutine(final String chatId, final cc.d_2 continuation) {
      super(2, continuation);
      this.chatId = chatId;
   }

   @Override
   public final cc.d_2 create(final Object o, final cc.d_2 continuation) {
      return new ChatLookupCoroutine(this.chatId, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((ChatLookupCoroutine)this.create((wc.t_2)scope, (cc.d_2)continuation)).invokeSuspend(Xb.l.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      dc.a_2 suspended = dc.a_2.COROUTINE_SUSPENDED;
      V3.a_2.y(result);
      return (result = LiveChatUtil.getChatWithAnyId(this.chatId));
   }
}
