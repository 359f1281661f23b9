/*
 * Stand-in for the ksoap2 library: the envelope type that the app's util.WebServiceUtil creates.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {
    public SoapSerializationEnvelope(int version) {
        super(version);
    }
}
