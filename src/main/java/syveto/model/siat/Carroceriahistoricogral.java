/*
 * Holds the same 35 fields as Carroceria plus its own int key idmovimiento, 36 fields in all, with
 * the same getter and setter behaviour. Strings read back as "" when null, ints as 0 and Dates as
 * null when unset. idcarroceria here is an ordinary field, not the key, so many instances can
 * share one idcarroceria while each has its own idmovimiento. Nothing in this class or in
 * Carroceria converts between the two, so any copy must call each setter field by field.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

public class Carroceriahistoricogral implements GenericModel
{
    /**
     * The key is set by the one-argument constructor. It is separate from idcarroceria, which only
     * setIdcarroceria fills.
     */
    private int idmovimiento;
    /**
     * Both constructors leave this at 0, so a record built with new Carroceriahistoricogral(3)
     * reports getIdcarroceria() == 0 until setIdcarroceria runs.
     */
    private int idcarroceria;
    private String nserie;
    private int idunidad;
    private int idsocio;
    private int idclasificacioncarroceria;
    /**
     * tipo_carroceria is text kept beside the int idclasificacioncarroceria, with no consistency
     * check between them.
     */
    private String tipo_carroceria;
    private int estatus;
    private int idmarca;
    private String modelo;
    private String serie_prov;
    private int idactividad;
    private int idinterior;
    private int idexterior;
    private int idtoldo;
    private int idmarco_trasero;
    /**
     * Dimension values are kept as Strings exactly as supplied, so "12.0" and "12" remain
     * different texts.
     */
    private String largo_e;
    private String ancho_e;
    private String alto_e;
    private String largo_i;
    private String ancho_i;
    private String alto_i;
    private int idpersonal;
    /**
     * fechamod and horamod are separate Date references with no link between them.
     */
    private Date fechamod;
    private Date horamod;
    /**
     * idtipounidad and idunidad are separate ints, and nothing checks that they agree.
     */
    private int idtipounidad;
    private int socio_prestamo;
    private int noeconomico_unidad;
    /**
     * ubicacion is free text; its getter follows the same null-to-empty rule as the other Strings.
     */
    private String ubicacion;
    /**
     * The six cop* fields parallel the six dimension fields in name and String type, but they are
     * stored and returned independently.
     */
    private String coplargo_e;
    private String copancho_e;
    private String copalto_e;
    private String coplargo_i;
    private String copancho_i;
    private String copalto_i;
    private String observaciones;
    
    /**
     * Every field starts at its Java default: 0, or null for Strings and Dates.
     */
    public Carroceriahistoricogral() {}
    
    /**
     * Chains to the no-arg constructor, then sets only idmovimiento; all 35 other fields keep
     * their defaults.
     */
    public Carroceriahistoricogral(final int idmovimiento) {
        this();
        this.idmovimiento=idmovimiento;
    }
    
    /**
     * No setter validates its argument, so duplicate, negative or null values are stored as given.
     */
    public void setIdmovimiento(final int idmovimiento) {
        this.idmovimiento=idmovimiento;
    }
    
    public void setIdcarroceria(final int idcarroceria) {
        this.idcarroceria=idcarroceria;
    }
    
    /**
     * A null nserie is accepted; getNserie masks it as an empty string.
     */
    public void setNserie(final String nserie) {
        this.nserie=nserie;
    }
    
    public void setIdunidad(final int idunidad) {
        this.idunidad=idunidad;
    }
    
    public void setIdsocio(final int idsocio) {
        this.idsocio=idsocio;
    }
    
    public void setIdclasificacioncarroceria(final int idclasificacioncarroceria) {
        this.idclasificacioncarroceria=idclasificacioncarroceria;
    }
    
    public void setTipo_carroceria(final String tipo_carroceria) {
        this.tipo_carroceria=tipo_carroceria;
    }
    
    public void setEstatus(final int estatus) {
        this.estatus=estatus;
    }
    
    public void setIdmarca(final int idmarca) {
        this.idmarca=idmarca;
    }
    
    public void setModelo(final String modelo) {
        this.modelo=modelo;
    }
    
    public void setSerie_prov(final String serie_prov) {
        this.serie_prov=serie_prov;
    }
    
    public void setIdactividad(final int idactividad) {
        this.idactividad=idactividad;
    }
    
    public void setIdinterior(final int idinterior) {
        this.idinterior=idinterior;
    }
    
    public void setIdexterior(final int idexterior) {
        this.idexterior=idexterior;
    }
    
    public void setIdtoldo(final int idtoldo) {
        this.idtoldo=idtoldo;
    }
    
    public void setIdmarco_trasero(final int idmarco_trasero) {
        this.idmarco_trasero=idmarco_trasero;
    }
    
    public void setLargo_e(final String largo_e) {
        this.largo_e=largo_e;
    }
    
    public void setAncho_e(final String ancho_e) {
        this.ancho_e=ancho_e;
    }
    
    public void setAlto_e(final String alto_e) {
        this.alto_e=alto_e;
    }
    
    public void setLargo_i(final String largo_i) {
        this.largo_i=largo_i;
    }
    
    public void setAncho_i(final String ancho_i) {
        this.ancho_i=ancho_i;
    }
    
    public void setAlto_i(final String alto_i) {
        this.alto_i=alto_i;
    }
    
    public void setIdpersonal(final int idpersonal) {
        this.idpersonal=idpersonal;
    }
    
    /**
     * The caller's Date instance is kept by reference, so mutating it afterwards also changes this
     * record's fechamod.
     */
    public void setFechamod(final Date fechamod) {
        this.fechamod=fechamod;
    }
    
    public void setHoramod(final Date horamod) {
        this.horamod=horamod;
    }
    
    public void setIdtipounidad(final int idtipounidad) {
        this.idtipounidad=idtipounidad;
    }
    
    public void setSocio_prestamo(final int socio_prestamo) {
        this.socio_prestamo=socio_prestamo;
    }
    
    public void setNoeconomico_unidad(final int noeconomico_unidad) {
        this.noeconomico_unidad=noeconomico_unidad;
    }
    
    public void setUbicacion(final String ubicacion) {
        this.ubicacion=ubicacion;
    }
    
    public void setCoplargo_e(final String coplargo_e) {
        this.coplargo_e=coplargo_e;
    }
    
    public void setCopancho_e(final String copancho_e) {
        this.copancho_e=copancho_e;
    }
    
    public void setCopalto_e(final String copalto_e) {
        this.copalto_e=copalto_e;
    }
    
    public void setCoplargo_i(final String coplargo_i) {
        this.coplargo_i=coplargo_i;
    }
    
    public void setCopancho_i(final String copancho_i) {
        this.copancho_i=copancho_i;
    }
    
    public void setCopalto_i(final String copalto_i) {
        this.copalto_i=copalto_i;
    }
    
    public void setObservaciones(final String observaciones) {
        this.observaciones=observaciones;
    }
    
    /**
     * Returns 0 if the record was built with the no-arg constructor and setIdmovimiento was never
     * called.
     */
    public int getIdmovimiento() {
        return this.idmovimiento;
    }
    
    public int getIdcarroceria() {
        return this.idcarroceria;
    }
    
    /**
     * Example: with nserie never set, getNserie() returns "" rather than null, so callers can call
     * length() or concatenate without a check.
     */
    public String getNserie() {
        if (this.nserie==null) {
            return "";
        }
        
        return this.nserie;
    }
    
    public int getIdunidad() {
        return this.idunidad;
    }
    
    public int getIdsocio() {
        return this.idsocio;
    }
    
    public int getIdclasificacioncarroceria() {
        return this.idclasificacioncarroceria;
    }
    
    /**
     * Returns the stored text, or "" if setTipo_carroceria was never called or was given null.
     */
    public String getTipo_carroceria() {
        if (this.tipo_carroceria==null) {
            return "";
        }
        
        return this.tipo_carroceria;
    }
    
    public int getEstatus() {
        return this.estatus;
    }
    
    public int getIdmarca() {
        return this.idmarca;
    }
    
    public String getModelo() {
        if (this.modelo==null) {
            return "";
        }
        
        return this.modelo;
    }
    
    public String getSerie_prov() {
        if (this.serie_prov==null) {
            return "";
        }
        
        return this.serie_prov;
    }
    
    public int getIdactividad() {
        return this.idactividad;
    }
    
    public int getIdinterior() {
        return this.idinterior;
    }
    
    public int getIdexterior() {
        return this.idexterior;
    }
    
    public int getIdtoldo() {
        return this.idtoldo;
    }
    
    public int getIdmarco_trasero() {
        return this.idmarco_trasero;
    }
    
    /**
     * Null becomes "", so an empty result cannot distinguish an unset field from one set to an
     * empty string.
     */
    public String getLargo_e() {
        if (this.largo_e==null) {
            return "";
        }
        
        return this.largo_e;
    }
    
    public String getAncho_e() {
        if (this.ancho_e==null) {
            return "";
        }
        
        return this.ancho_e;
    }
    
    public String getAlto_e() {
        if (this.alto_e==null) {
            return "";
        }
        
        return this.alto_e;
    }
    
    public String getLargo_i() {
        if (this.largo_i==null) {
            return "";
        }
        
        return this.largo_i;
    }
    
    public String getAncho_i() {
        if (this.ancho_i==null) {
            return "";
        }
        
        return this.ancho_i;
    }
    
    public String getAlto_i() {
        if (this.alto_i==null) {
            return "";
        }
        
        return this.alto_i;
    }
    
    public int getIdpersonal() {
        return this.idpersonal;
    }
    
    /**
     * The Date getters do not apply the empty-string rule and return null when unset.
     */
    public Date getFechamod() {
        return this.fechamod;
    }
    
    public Date getHoramod() {
        return this.horamod;
    }
    
    public int getIdtipounidad() {
        return this.idtipounidad;
    }
    
    public int getSocio_prestamo() {
        return this.socio_prestamo;
    }
    
    /**
     * This is an int, so 0 stands for both an unset field and a stored zero.
     */
    public int getNoeconomico_unidad() {
        return this.noeconomico_unidad;
    }
    
    public String getUbicacion() {
        if (this.ubicacion==null) {
            return "";
        }
        
        return this.ubicacion;
    }
    
    public String getCoplargo_e() {
        if (this.coplargo_e==null) {
            return "";
        }
        
        return this.coplargo_e;
    }
    
    public String getCopancho_e() {
        if (this.copancho_e==null) {
            return "";
        }
        
        return this.copancho_e;
    }
    
    public String getCopalto_e() {
        if (this.copalto_e==null) {
            return "";
        }
        
        return this.copalto_e;
    }
    
    public String getCoplargo_i() {
        if (this.coplargo_i==null) {
            return "";
        }
        
        return this.coplargo_i;
    }
    
    public String getCopancho_i() {
        if (this.copancho_i==null) {
            return "";
        }
        
        return this.copancho_i;
    }
    
    /**
     * Same rule as getCoplargo_i: a null stored via setCopalto_i reads back as "".
     */
    public String getCopalto_i() {
        if (this.copalto_i==null) {
            return "";
        }
        
        return this.copalto_i;
    }
    
    /**
     * Last of the null-safe String getters; no trimming or length limit is applied to the returned
     * text.
     */
    public String getObservaciones() {
        if (this.observaciones==null) {
            return "";
        }
        
        return this.observaciones;
    }
}
