/*
 * Holds one Maniobra_citas_recoleccion_cliente record. It has every field of
 * Maniobra_citas_recoleccion plus a second group for the traslado: cla_talon_traslado,
 * no_guia_traslado, noeconomico_traslado and idoperador_traslado. The main fields and the traslado
 * fields are stored separately, and no method copies or compares one group against the other.
 * Setters store input unchecked. String getters turn null into "", and int, long and double
 * getters return 0 when nothing was set.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Maniobra_citas_recoleccion_cliente implements GenericModel{

    /**
     * Uses the same field and accessor name, idmaniobra_citas_recoleccion, as the non-cliente
     * class, so code handling both types can read the id through getIdmaniobra_citas_recoleccion
     * on either.
     */
    private long idmaniobra_citas_recoleccion;
    private long idmaniobras_especiales;
    
    private String folio;
    private String cla_talon;
    private String idoficina;
    private String no_guia;
    private int tipo_citrec;
    private int hechapor;
    private int realizadaen;
    private int metodo_pago;
    private int estatus;
    private int estatus_sustitucion;
    private String idvale;
    private double importe_maniobra;
    private long idviaje;
    private String idoficinaviaje;
    private String noeconomico;
    private int idoperador;
    
    /**
     * Traslado values kept apart from cla_talon, no_guia, noeconomico and idoperador above;
     * setting one group leaves the other untouched.
     */
    private String cla_talon_traslado;
    private String no_guia_traslado;
    private String noeconomico_traslado;
    /**
     * Unchecked int like idoperador; if never set it reads as 0.
     */
    private int idoperador_traslado;
    
    private String observaciones;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;

    public Maniobra_citas_recoleccion_cliente() {

    }
    
    /**
     * Runs the no-argument constructor and then stores the id; the traslado fields start as null
     * or 0 like the rest.
     */
    public Maniobra_citas_recoleccion_cliente(long idmaniobra_citas_recoleccion)
    {
        this();
        this.idmaniobra_citas_recoleccion = idmaniobra_citas_recoleccion;
    }

    public void setIdmaniobra_citas_recoleccion(long idmaniobra_citas_recoleccion) {
        this.idmaniobra_citas_recoleccion = idmaniobra_citas_recoleccion;
    }

    public void setIdmaniobras_especiales(long idmaniobras_especiales) {
        this.idmaniobras_especiales = idmaniobras_especiales;
    }

    public void setFolio(String folio) {
        this.folio = folio;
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

    public void setTipo_citrec(int tipo_citrec) {
        this.tipo_citrec = tipo_citrec;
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

     /**
      * Stores the value as given; only getCla_talon_traslado converts null, to "".
      */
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

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    public long getIdmaniobra_citas_recoleccion() {
        return idmaniobra_citas_recoleccion;
    }

    public long getIdmaniobras_especiales() {
        return idmaniobras_especiales;
    }

    public String getFolio() {
        if(folio == null)
            return "";
        return folio;
    }

    public String getCla_talon() {
        if(cla_talon == null)
            return "";
        return cla_talon;
    }

    public String getIdoficina() {
        if(idoficina == null)
            return "";
        return idoficina;
    }

    public String getNo_guia() {
        if(no_guia == null)
            return "";
        return no_guia;
    }

    public int getTipo_citrec() {
        return tipo_citrec;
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
        if(idvale == null)
            return "";
        return idvale;
    }
        
    public double getImporte_maniobra() {
        return importe_maniobra;
    }
    
    public long getIdviaje() {
        return idviaje;
    }
    
    public String getIdoficinaviaje() {
        if(idoficinaviaje == null)
            return "";
        return idoficinaviaje;
    }
    
    public String getNoeconomico() {
        if(noeconomico == null)
            return "";
        return noeconomico;
    }

    public int getIdoperador() {
        return idoperador;
    }

    /**
     * Returns "" for an unset traslado talon, so a caller checking for a traslado must test for an
     * empty string, not for null.
     */
    public String getCla_talon_traslado() {
        if(cla_talon_traslado == null)
            return "";
        return cla_talon_traslado;
    }

    public String getNo_guia_traslado() {
        if(no_guia_traslado == null)
            return "";
        return no_guia_traslado;
    }

    /**
     * The same null-to-"" rule applies, independent of getNoeconomico, which reads the other
     * field.
     */
    public String getNoeconomico_traslado() {
        if(noeconomico_traslado == null)
            return "";
        return noeconomico_traslado;
    }

    /**
     * Gives 0 when no traslado operator was set, the same as an explicit 0.
     */
    public int getIdoperador_traslado() {
        return idoperador_traslado;
    }
    
    /**
     * Missing observations come back as "", never null.
     */
    public String getObservaciones() {
        if(observaciones == null)
            return "";
        return observaciones;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    /**
     * Returns the stored Date reference itself, or null when unset; getHoramod follows the same
     * rule.
     */
    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }

}
