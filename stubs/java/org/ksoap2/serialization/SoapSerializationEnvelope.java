/*
 * 替身: ksoap2-android 的 SoapSerializationEnvelope (原库不可获得)。
 * dotNet 为 true 时, 参数元素与方法元素同在服务的命名空间中。
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}
}
