/*
 * Keeps one record as a mutable bean that implements GenericModel. Callers fill it through the
 * setters and read it back through the getters, and no method derives one field from another or
 * checks a value. Every String getter turns a null field into an empty string. The int, long and
 * double fields read as zero until set, and the two Date getters can return null. The
 * idmaniobras_especiales field has the same name and type as the value Maniobras_especiales takes
 * in its one-argument constructor. A parallel group of *_traslado fields repeats cla_talon,
 * no_guia, noeconomico and idoperador.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Maniobra_portuaria implements GenericModel {

    /**
     * Identifier of this record. An instance built with the no-argument constructor keeps it at 0
     * until setIdmaniobra_portuaria is called.
     */
    private long idmaniobra_portuaria;
    private long idmaniobras_especiales;
    private int idtransportistas_portuarias;
    private String folio;
    private int tipo_portuaria;
    private String cla_talon;
    private String idoficina;
    private String no_guia;
    private int hechapor;
    private int realizadaen;
    private int metodo_pago;
    private int estatus;
    private int estatus_sustitucion;
    private String idvale;
    /**
     * Kept as a double exactly as given, with no rounding here. Sums built from such values carry
     * binary error, for example 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double importe_maniobra;
    private int quimico;
    private long idviaje;
    private String idoficinaviaje;
    private String noeconomico;
    private int idoperador;
    /**
     * These four traslado fields hold values separate from cla_talon, no_guia, noeconomico and
     * idoperador. Setting one group never touches the other.
     */
    private String cla_talon_traslado;
    private String no_guia_traslado;
    private String noeconomico_traslado;
    private int idoperador_traslado;
    private String observaciones;
    private int idpersonal;
    /**
     * fechamod and horamod are two separate Date references and nothing here keeps them
     * consistent. A caller that sets one must set the other itself.
     */
    private java.util.Date fechamod;
    private java.util.Date horamod;

    /**
     * Leaves every field at its Java default: numbers are 0, and Strings and Dates are null. The
     * String getters still return an empty string.
     */
    public Maniobra_portuaria() {   }

    /**
     * Chains to the no-argument constructor, so any setup added there also runs. It then sets only
     * the id, and all other fields keep their defaults.
     */
    public Maniobra_portuaria(long idmaniobra_portuaria) {
        this();
        this.idmaniobra_portuaria = idmaniobra_portuaria;
    }

    /**
     * Like every setter here, it stores the value with no validation, so negative or repeated ids
     * are accepted.
     */
    public void setIdmaniobra_portuaria(long idmaniobra_portuaria) {
        this.idmaniobra_portuaria = idmaniobra_portuaria;
    }

    public void setIdmaniobras_especiales(long idmaniobras_especiales) {
        this.idmaniobras_especiales = idmaniobras_especiales;
    }

    public void setIdtransportistas_portuarias(int idtransportistas_portuarias) {
        this.idtransportistas_portuarias = idtransportistas_portuarias;
    }

    public void setFolio(String folio) {
        this.folio = folio;
    }

    public void setTipo_portuaria(int tipo_portuaria) {
        this.tipo_portuaria = tipo_portuaria;
    }

    public void setCla_talon(String cla_talon) {
        this.cla_talon = cla_talon;
    }

    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }

    public void setNo_guia(String no_guia) {
        this.no_guia = no_guia;
    }

    public void setHechapor(int hechapor) {
        this.hechapor = hechapor;
    }

    public void setRealizadaen(int realizadaen) {
        this.realizadaen = realizadaen;
    }

    public void setMetodo_pago(int metodo_pago) {
        this.metodo_pago = metodo_pago;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setEstatus_sustitucion(int estatus_sustitucion) {
        this.estatus_sustitucion = estatus_sustitucion;
    }

    public void setIdvale(String idvale) {
        this.idvale = idvale;
    }

    public void setImporte_maniobra(double importe_maniobra) {
        this.importe_maniobra = importe_maniobra;
    }

    public void setQuimico(int quimico) {
        this.quimico = quimico;
    }

    public void setIdviaje(long idviaje) {
        this.idviaje = idviaje;
    }

    public void setIdoficinaviaje(String idoficinaviaje) {
        this.idoficinaviaje = idoficinaviaje;
    }

    public void setNoeconomico(String noeconomico) {
        this.noeconomico = noeconomico;
    }

    public void setIdoperador(int idoperador) {
        this.idoperador = idoperador;
    }

    public void setCla_talon_traslado(String cla_talon_traslado) {
        this.cla_talon_traslado = cla_talon_traslado;
    }

    public void setNo_guia_traslado(String no_guia_traslado) {
        this.no_guia_traslado = no_guia_traslado;
    }

    public void setNoeconomico_traslado(String noeconomico_traslado) {
        this.noeconomico_traslado = noeconomico_traslado;
    }

    public void setIdoperador_traslado(int idoperador_traslado) {
        this.idoperador_traslado = idoperador_traslado;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    /**
     * Stores the caller's Date object itself, so later changes to that object show up through
     * getFechamod.
     */
    public void setFechamod(java.util.Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(java.util.Date horamod) {
        this.horamod = horamod;
    }

    public long getIdmaniobra_portuaria() {
        return idmaniobra_portuaria;
    }

    public long getIdmaniobras_especiales() {
        return idmaniobras_especiales;
    }

    public int getIdtransportistas_portuarias() {
        return idtransportistas_portuarias;
    }

    /**
     * Returns an empty string instead of null, so the result can be used without a null check. As
     * a result, an unset folio and one set to "" look the same. For example, after setFolio(null),
     * getFolio().length() is 0.
     */
    public String getFolio() {
        if(this.folio == null){
            return "";
        }
        return folio;
    }

    public int getTipo_portuaria() {
        return tipo_portuaria;
    }

    public String getCla_talon() {
        if (this.cla_talon == null) {
            return "";
        }
        return cla_talon;
    }

    public String getIdoficina() {
        if (this.idoficina == null) {
            return "";
        }
        return idoficina;
    }

    public String getNo_guia() {
        if (this.no_guia == null) {
            return "";
        }
        return no_guia;
    }

    public int getHechapor() {
        return hechapor;
    }

    public int getRealizadaen() {
        return realizadaen;
    }

    public int getMetodo_pago() {
        return metodo_pago;
    }

    public int getEstatus() {
        return estatus;
    }

    public int getEstatus_sustitucion() {
        return estatus_sustitucion;
    }

    public String getIdvale() {
        if (this.idvale == null) {
            return "";
        }
        return idvale;
    }

    public double getImporte_maniobra() {
        return importe_maniobra;
    }

    public int getQuimico() {
        return quimico;
    }

    public long getIdviaje() {
        return idviaje;
    }

    public String getIdoficinaviaje() {
        if (this.idoficinaviaje == null) {
            return "";
        }
        return idoficinaviaje;
    }

    public String getNoeconomico() {
        if(this.noeconomico == null){
            return "";
        }
        return noeconomico;
    }

    public int getIdoperador() {
        return idoperador;
    }

    public String getCla_talon_traslado() {
        if (this.cla_talon_traslado == null) {
            return "";
        }
        return cla_talon_traslado;
    }

    public String getNo_guia_traslado() {
        if (this.no_guia_traslado == null) {
            return "";
        }
        return no_guia_traslado;
    }

    public String getNoeconomico_traslado() {
        if (this.noeconomico_traslado == null) {
            return "";
        }
        return noeconomico_traslado;
    }

    public int getIdoperador_traslado() {
        return idoperador_traslado;
    }

    public String getObservaciones() {
        if (this.observaciones == null) {
            return "";
        }
        return observaciones;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    /**
     * May return null, unlike the String getters. It returns the stored reference, not a copy.
     */
    public java.util.Date getFechamod() {
        return fechamod;
    }

    public java.util.Date getHoramod() {
        return horamod;
    }

}
