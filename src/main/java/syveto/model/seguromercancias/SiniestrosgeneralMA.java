/*
 * Carries a siniestrosgeneral record as a mutable bean keyed by idsiniestrogeneral, a field that
 * SiniestrosMA also holds. It keeps four Date fields in pairs (fecharegistro with horaregistro,
 * fechasiniestro with horasiniestro). It also holds int references such as idunidad,
 * idunidadtransbordo, idremolque and ciudad, and text fields such as folio and the office
 * identifiers. No method validates or combines values: each setter stores its argument and each
 * getter returns it, except that String getters replace null with "".
 */
package syveto.model.seguromercancias;

import syveto.core.GenericModelMA;

import java.util.Date;

/**
 * Clase Java Bean de siniestrosgeneral
 *
 */
public class SiniestrosgeneralMA implements GenericModelMA {
    
    private int idsiniestrogeneral;
    private int tiposiniestro;
    private int ciudad;
    private int idunidad;
    private int idpersonalalta;
    private int idunidadtransbordo;
    private int estatus;
    private Date fecharegistro;
    private Date horaregistro;
    private Date fechasiniestro;
    private Date horasiniestro;
    private String folio;
    private String idoficinaorigen;
    private String idoficinadestino;
    private int idremolque;
    private String observaciones;
    private String tipoviaje;

    
    public SiniestrosgeneralMA() {
    } 
    
    /**
     * Assigns only idsiniestrogeneral. estatus, tiposiniestro and every other int remain 0, so a
     * status of 0 cannot be told apart from an unset one.
     */
    public SiniestrosgeneralMA(int idsiniestrogeneral) {
        this();
        this.idsiniestrogeneral = idsiniestrogeneral;
    }
    
    public void setIdsiniestrogeneral( int idsiniestrogeneral ) {
        this.idsiniestrogeneral = idsiniestrogeneral;
    }
    public void setTiposiniestro( int tiposiniestro ) {
        this.tiposiniestro = tiposiniestro;
    }
    public void setCiudad( int ciudad ) {
        this.ciudad = ciudad;
    }
    public void setIdunidad( int idunidad ) {
        this.idunidad = idunidad;
    }
    public void setIdpersonalalta( int idpersonalalta ) {
        this.idpersonalalta = idpersonalalta;
    }
    /**
     * idunidadtransbordo is independent of idunidad, and the bean accepts equal, zero or unrelated
     * values without checking.
     */
    public void setIdunidadtransbordo( int idunidadtransbordo ) {
        this.idunidadtransbordo = idunidadtransbordo;
    }
    public void setEstatus( int estatus ) {
        this.estatus = estatus;
    }
    public void setFecharegistro( Date fecharegistro ) {
        this.fecharegistro = fecharegistro;
    }
    public void setHoraregistro( Date horaregistro ) {
        this.horaregistro = horaregistro;
    }
    /**
     * fechasiniestro and horasiniestro are set separately. Nothing combines them or checks that
     * both are present, so either may be null while the other is set.
     */
    public void setFechasiniestro( Date fechasiniestro ) {
        this.fechasiniestro = fechasiniestro;
    }
    public void setHorasiniestro( Date horasiniestro ) {
        this.horasiniestro = horasiniestro;
    }
    public void setFolio( String folio ) {
        this.folio = folio;
    }
    /**
     * Office identifiers are Strings, unlike the int ids for idunidad and idremolque, and may be
     * set to null. The getters then return "".
     */
    public void setIdoficinaorigen( String idoficinaorigen ) {
        this.idoficinaorigen = idoficinaorigen;
    }
    public void setIdoficinadestino( String idoficinadestino ) {
        this.idoficinadestino = idoficinadestino;
    }
    public void setIdremolque(int idremolque) {
        this.idremolque = idremolque;
    }
    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }
    public void setTipoviaje(String tipoviaje) {
        this.tipoviaje = tipoviaje;
    }
            
    public int getIdsiniestrogeneral() {
        return idsiniestrogeneral;
    }
    public int getTiposiniestro() {
        return tiposiniestro;
    }
    public int getCiudad() {
        return ciudad;
    }
    public int getIdunidad() {
        return idunidad;
    }
    public int getIdpersonalalta() {
        return idpersonalalta;
    }
    public int getIdunidadtransbordo() {
        return idunidadtransbordo;
    }
    public int getEstatus() {
        return estatus;
    }
    /**
     * Returns the stored reference directly. It is null until setFecharegistro is called, and the
     * same holds for the other three Date getters.
     */
    public Date getFecharegistro() {
        return fecharegistro;
    }
    public Date getHoraregistro() {
        return horaregistro;
    }
    public Date getFechasiniestro() {
        return fechasiniestro;
    }
    public Date getHorasiniestro() {
        return horasiniestro;
    }
    public String getFolio() {
        if( this.folio == null ){
            return "";
        }
        return this.folio;
    }
    public String getIdoficinaorigen() {
        if( this.idoficinaorigen == null ){
            return "";
        }
        return this.idoficinaorigen;
    }
    public String getIdoficinadestino() {
        if( this.idoficinadestino == null ){
            return "";
        }
        return this.idoficinadestino;
    }
    public int getIdremolque() {
        return idremolque;
    }
    public String getObservaciones() {
        if( this.observaciones == null ){
            return "";
        }
        return this.observaciones;
    }   
    /**
     * tipoviaje is free text with no fixed set of values enforced, and null reads back as "".
     */
    public String getTipoviaje() {
        if( this.tipoviaje == null ){
            return "";
        }
        return this.tipoviaje;
    } 
}
