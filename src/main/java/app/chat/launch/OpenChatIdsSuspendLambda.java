package app.chat.launch;

import com.zoho.livechat.android.utils.LiveChatUtil;

/**
 * Returns LiveChatUtil.getAllOpenChatIds; it behaves the same as OpenChatIdsCoroutine, and create
 * always uses arity 2.
 */
public final class OpenChatIdsSuspendLambda extends ec.h_2 implements lc.p_2 {
   public OpenChatIdsSuspendLambda(int arity, cc.d_2 continuation) {
      super(arity, continuation);
   }

   @Override
   public final cc.d_2 create(Object o, cc.d_2 continuation) {
      return new OpenChatIdsSuspendLambda(2, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((OpenChatIdsSuspendLambda)this.create((wc.t_2)scope, (cc.d_2)continuation)).invokeSuspend(Xb.l.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      dc.a_2 suspended = dc.a_2.COROUTINE_SUSPENDED;
      V3.a_2.y(result);
      return LiveChatUtil.getAllOpenChatIds();
   }
}
