package unnamed;

import org.minidns.dnsmessage.DnsMessage;
import org.minidns.dnsmessage.DnsMessage.RESPONSE_CODE;
import org.minidns.dnsqueryresult.DnsQueryResult;
import org.minidns.dnsqueryresult.StandardDnsQueryResult;
import org.minidns.hla.ResolverApi;
import org.minidns.iterative.ReliableDnsClient;
import org.minidns.record.Record;
import org.minidns.record.TXT;
import org.minidns.source.AbstractDnsDataSource;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * STAND-IN for the DNS server of the app's config TXT record (not part of this project): answers
 * minidns itself, as authority, from the records a run puts in. Nothing is sent anywhere.
 */
public final class ConfigDnsSource extends AbstractDnsDataSource {
    public static final ConfigDnsSource INSTANCE = new ConfigDnsSource();
    private final Map<String, String> records = new ConcurrentHashMap<>();
    private volatile RESPONSE_CODE code;

    // Empty, NO_ERROR; iterative mode looks up no resolver.
    public void install() {
        records.clear();
        code = RESPONSE_CODE.NO_ERROR;
        ReliableDnsClient client = (ReliableDnsClient) ResolverApi.INSTANCE.getClient();
        client.setMode(ReliableDnsClient.Mode.iterativeOnly);
        client.setDataSource(this);
    }

    // text: up to 255 bytes.
    public void put(String name, String text) {
        records.put(name, text);
    }

    // E.g. SERVER_FAIL.
    public void setResponseCode(RESPONSE_CODE responseCode) {
        code = responseCode;
    }

    /**
     * address and port are only echoed into the result, which is tagged udp, whereas minidns's
     * NetworkDataSource actually sends the query to that address and port.
     */
    @Override
    public DnsQueryResult query(DnsMessage message, InetAddress address, int port) {
        DnsMessage.Builder response = message.getResponseBuilder(code).setAuthoritativeAnswer(true);
        String text = records.get(message.getQuestion().name.ace);
        if (code == RESPONSE_CODE.NO_ERROR && text != null) {
            byte[] blob = (" " + text).getBytes(StandardCharsets.UTF_8);
            blob[0] = (byte) (blob.length - 1);
            // TTL 0: never served from cache.
            response.addAnswer(new Record<>(message.getQuestion().name, Record.TYPE.TXT, Record.CLASS.IN, 0, new TXT(blob), false));
        }
        return new StandardDnsQueryResult(address, port, DnsQueryResult.QueryMethod.udp, message, response.build());
    }
}
