/*
 * Stores one Maniobra_circuitos record as a set of private fields, each reached through a plain
 * setter and a plain getter. Values are only stored and returned: no getter combines fields, and
 * no setter rejects or normalizes input. Each of the eight String getters turns null into "".
 * Numeric getters report 0 or 0.0 for anything never set, and the two Date getters report null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Maniobra_circuitos implements GenericModel{

    /**
     * Identifier for this record, assigned by the one-argument constructor; idmaniobras_especiales
     * beside it is a distinct value filled only by its setter.
     */
    private long idmaniobra_circuitos;
    private long idmaniobras_especiales;
    
    private String folio;
    
    /**
     * tipo, maniobra_cd, hechapor, realizadaen, metodo_pago, estatus and estatus_sustitucion are
     * unchecked ints; an unset one reads back as 0, the same as an explicit 0.
     */
    private int tipo;
    private int maniobra_cd;
    /**
     * Numeric circuit key kept as an int; no lookup or validation happens here.
     */
    private int idnumerocircuito;
    private String cla_talon;
    private String idoficina;
    private String no_guia;
    private int hechapor;
    private int realizadaen;
    private int metodo_pago;
    private int estatus;
    private int estatus_sustitucion;
    /**
     * Spelled idvale here, so its accessors are getIdvale and setIdvale, unlike getIdVale in the
     * cedis classes; code that maps fields by name must use each spelling.
     */
    private String idvale;
    /**
     * importe_maniobra and total_flete are independent doubles with no rounding or sign check;
     * setTotal_flete(-5.0) is kept as -5.0.
     */
    private double importe_maniobra;
    private long idviaje;
    private String idoficinaviaje;
    private double total_flete;
    private String noeconomico;
    private int idoperador;
    /**
     * Free text, stored as given; only the getter alters it, turning null into "".
     */
    private String observaciones;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;
    /**
     * Declared after the audit dates but handled like the other int fields: unchecked, 0 until
     * set.
     */
    private int tipounidad;

    public Maniobra_circuitos() {

    }
    
    /**
     * Calls this() before storing the id, leaving all other fields at their defaults until the
     * setters run.
     */
    public Maniobra_circuitos(long idmaniobra_circuitos)
    {
        this();
        this.idmaniobra_circuitos = idmaniobra_circuitos;
    }

    public void setIdmaniobra_circuitos(long idmaniobra_circuitos) {
        this.idmaniobra_circuitos = idmaniobra_circuitos;
    }

    public void setIdmaniobras_especiales(long idmaniobras_especiales) {
        this.idmaniobras_especiales = idmaniobras_especiales;
    }

    public void setFolio(String folio) {
        this.folio = folio;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public void setManiobra_cd(int maniobra_cd) {
        this.maniobra_cd = maniobra_cd;
    }

    public void setIdnumerocircuito(int idnumerocircuito) {
        this.idnumerocircuito = idnumerocircuito;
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

    public void setIdviaje(long idviaje) {
        this.idviaje = idviaje;
    }

    public void setIdoficinaviaje(String idoficinaviaje) {
        this.idoficinaviaje = idoficinaviaje;
    }

    public void setTotal_flete(double total_flete) {
        this.total_flete = total_flete;
    }

    public void setNoeconomico(String noeconomico) {
        this.noeconomico = noeconomico;
    }

    public void setIdoperador(int idoperador) {
        this.idoperador = idoperador;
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
    
    public void setTipounidad(int tipounidad) {
        this.tipounidad = tipounidad;
    }

    public long getIdmaniobra_circuitos() {
        return idmaniobra_circuitos;
    }

    public long getIdmaniobras_especiales() {
        return idmaniobras_especiales;
    }

    public String getFolio() {
        if(folio == null)
            return "";
        return folio;
    }

    public int getTipo() {
        return tipo;
    }

    public int getManiobra_cd() {
        return maniobra_cd;
    }

    public int getIdnumerocircuito() {
        return idnumerocircuito;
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

    public double getTotal_flete() {
        return total_flete;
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
     * Gives "" for missing observations, so an unset note and an empty note look the same to
     * callers.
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
     * Hands back the stored Date without copying it, or null if no date was set.
     */
    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }

    public int getTipounidad() {
        return tipounidad;
    }

}
