// Stand-in for the client framework: converts an attached file's content for storage (files stay where they are here).
package so.ems.convertor;

public class BigInt2BytesConvertor {
    public static final BigInt2BytesConvertor INSTANCE = new BigInt2BytesConvertor();
}
