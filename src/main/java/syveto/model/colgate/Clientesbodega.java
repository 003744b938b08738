/*
 * Keeps a long id and three text fields as a GenericModel, each reached through a plain setter and
 * getter. The three String getters never return null; an unset field reads as an empty string.
 */
package syveto.model.colgate;

import syveto.core.GenericModel;

public class Clientesbodega implements GenericModel {
    // Campos
    private long idclientesbodega;
    private String razonsocial;
    private String ctacliente;
    private String destino;

    // Constructores
    public Clientesbodega() {
    }

    /**
     * Sets only the id after the empty constructor runs, so razonsocial, ctacliente and destino
     * stay null internally but still read back as "".
     */
    public Clientesbodega(long idclientesbodega) {
        this();
        this.idclientesbodega = idclientesbodega;
    }

    // Setters
    public void setIdclientesbodega(long idclientesbodega) {
        this.idclientesbodega = idclientesbodega;
    }

    public void setRazonsocial(String razonsocial) {
        this.razonsocial = razonsocial;
    }

    public void setCtacliente(String ctacliente) {
        this.ctacliente = ctacliente;
    }

    public void setDestino(String destino) {
        this.destino = destino;
    }

    // Getters
    public long getIdclientesbodega() {
        return idclientesbodega;
    }

    public String getRazonsocial() {
        if(this.razonsocial == null)
            return "";

        return razonsocial;
    }

    public String getCtacliente() {
        if(this.ctacliente == null)
            return "";

        return ctacliente;
    }

    public String getDestino() {
        if(this.destino == null)
            return "";

        return destino;
    }
}
