/*
 * When subscribed, looks up the TXT records of a fixed host name and parses the text of the first
 * answer as JSON into a DynamicConfigBean, which it emits. Each failure becomes an error instead:
 * a non-success DNS response code, an empty answer set, or a payload that parses to null. The
 * shared INSTANCE holds no state, so one object serves every subscription.
 */
package unnamed;

import com.jalnezo.comm.widget.global.app.bean.DynamicConfigBean;

import java.io.IOException;

import org.minidns.dnsmessage.DnsMessage;
import org.minidns.hla.ResolverApi;
import org.minidns.hla.ResolverResult;
import org.minidns.record.TXT;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public final class DynamicConfigFetcher implements ObservableOnSubscribe<Object> {
    public static final DynamicConfigFetcher INSTANCE = new DynamicConfigFetcher();

    @Override
    public final void subscribe(ObservableEmitter<Object> emitter) throws IOException {
        // The lookup runs on the subscribing thread. An IOException from it escapes subscribe, and
        // RxJava's create operator turns it into onError.
        ResolverResult<TXT> query = ResolverApi.INSTANCE.resolve("config.example", TXT.class);
        // Each outcome still reaches onComplete.
        if (query.getResponseCode() != DnsMessage.RESPONSE_CODE.NO_ERROR) {
            emitter.onError(new Exception("获取数据失败，服务异常"));
        } else if (query.getAnswers().isEmpty()) {
            emitter.onError(new Exception("无法获取信息"));
        } else {
            TXT txtRecord = query.getAnswers().iterator().next();
            Logger.log("dynamic config=" + txtRecord.getText());
            DynamicConfigBean dynamicConfigBean = AppUtils.parseJson(txtRecord.getText(), DynamicConfigBean.class);
            if (dynamicConfigBean == null) {
                emitter.onError(new Exception("数据解析异常"));
            } else {
                emitter.onNext(dynamicConfigBean);
            }
        }
        emitter.onComplete();
    }
}
