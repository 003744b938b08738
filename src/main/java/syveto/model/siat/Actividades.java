/*
 * Holds one record keyed by idactividad with twenty further fields: fourteen ints in all, three
 * strings (clave, nombre, detalle), two doubles (costo, costoexterno) and a fecha/hora Date pair.
 * Each setter stores its argument as given and each getter returns it; the three string getters
 * turn null into an empty string, while the Date getters return null until set. No field depends
 * on another, so the setters can be called in any order.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

public class Actividades implements GenericModel {
    
    /**
     * Key; the one-argument constructor fills only this, so all other ints and doubles stay 0 or
     * 0.0 and the strings and dates stay null.
     */
    private int idactividad;
    private int idparametro;
    private String clave;
    private int idverbo;
    private int idpalabra;
    private String nombre;
    private String detalle;
    private int tiempo;
    /**
     * costo and costoexterno are double, so amounts are held as binary floating point; a value
     * such as 0.1 is stored approximately, and sums of several can drift in the last digits.
     */
    private double costo;
    private int idsubgrupo;
    /**
     * preventivo, estatus, actividadsimultanea, aplicaa and esforanea are plain ints with no range
     * check here; their setters accept any int, including negatives.
     */
    private int preventivo;
    private int estatus;
    private int idpersonal;
    /**
     * fecha and hora are kept as separate Date objects; the getters return the stored reference,
     * so a caller that mutates the returned Date alters this record too.
     */
    private Date fecha;
    private Date hora;
    private int actividadsimultanea;
    private int aplicaa;
    private double costoexterno;
    private int codfalla;
    private int conteos;
    private int esforanea;        
    
    // Constructor
    public Actividades() {
    } 
    
    // Constructor
    public Actividades(int idactividad) {
        this();
        this.idactividad = idactividad;
    }
    
    // Set idactividad
    public void setIdactividad(int idactividad) {
        this.idactividad = idactividad;
    }
    
    // Set idparametro
    public void setIdparametro(int idparametro) {
        this.idparametro = idparametro;
    }
    
    // Set clave
    public void setClave(String clave) {
        this.clave = clave;
    }
    
    // Set idverbo
    public void setIdverbo(int idverbo) {
        this.idverbo = idverbo;
    }
    
    // Set idpalabra
    public void setIdpalabra(int idpalabra) {
        this.idpalabra = idpalabra;
    }
    
    // Set nombre
    public void setNombre(String nombre) {
        this.nombre = nombre;
    }
    
    // Set detalle
    public void setDetalle(String detalle) {
        this.detalle = detalle;
    }
    
    // Set tiempo
    public void setTiempo(int tiempo) {
        this.tiempo = tiempo;
    }
    
    // Set costo
    public void setCosto(double costo) {
        this.costo = costo;
    }
    
    // Set idsubgrupo
    public void setIdsubgrupo(int idsubgrupo) {
        this.idsubgrupo = idsubgrupo;
    }
    
    // Set preventivo
    public void setPreventivo(int preventivo) {
        this.preventivo = preventivo;
    }
    
    // Set estatus
    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }
    
    // Set idpersonal
    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }
    
    // Set fecha
    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }
    
    // Set hora
    public void setHora(Date hora) {
        this.hora = hora;
    }
    
    // Set actividadsimultanea
    public void setActividadsimultanea(int actividadsimultanea) {
        this.actividadsimultanea = actividadsimultanea;
    }
    
    // Set aplicaa
    public void setAplicaa(int aplicaa) {
        this.aplicaa = aplicaa;
    }
    
    // Set costoexterno
    public void setCostoexterno(double costoexterno) {
        this.costoexterno = costoexterno;
    }
    
    // Set codfalla
    public void setCodfalla(int codfalla) {
        this.codfalla = codfalla;
    }
    
    // Set conteos
    public void setConteos(int conteos) {
        this.conteos = conteos;
    }
    
    // Set esforanea
    public void setEsforanea(int esforanea) {
        this.esforanea = esforanea;
    }
  
    // Get idactividad
    public int getIdactividad() {
        return this.idactividad;
    }
    
    // Get idparametro
    public int getIdparametro() {
        return this.idparametro;
    }
    
    // Get clave
    public String getClave() {
        // clave, nombre and detalle all read back as "" when unset, which lets callers concatenate
        // or compare them without a null check; the fields themselves still hold null.
        return this.clave == null ? "" : this.clave;
    }
    
    // Get idverbo
    public int getIdverbo() {
        return this.idverbo;
    }
    
    // Get idpalabra
    public int getIdpalabra() {
        return this.idpalabra;
    }
    
    // Get nombre
    public String getNombre() {
        return this.nombre == null ? "" : this.nombre;
    }
    
    // Get detalle
    public String getDetalle() {
        return this.detalle == null ? "" : this.detalle;
    }
    
    // Get tiempo
    public int getTiempo() {
        // tiempo is returned exactly as stored; nothing in this class fixes its unit or bounds.
        return this.tiempo;
    }
    
    // Get costo
    public double getCosto() {
        return this.costo;
    }
    
    // Get idsubgrupo
    public int getIdsubgrupo() {
        return this.idsubgrupo;
    }
    
    // Get preventivo
    public int getPreventivo() {
        return this.preventivo;
    }
    
    // Get estatus
    public int getEstatus() {
        return this.estatus;
    }
    
    // Get idpersonal
    public int getIdpersonal() {
        return this.idpersonal;
    }
    
    // Get fecha
    public Date getFecha() {
        return this.fecha;
    }
    
    // Get hora
    public Date getHora() {
        return this.hora;
    }
    
    // Get actividadsimultanea
    public int getActividadsimultanea() {
        return this.actividadsimultanea;
    }
    
    // Get aplicaa
    public int getAplicaa() {
        return this.aplicaa;
    }
    
    // Get costoexterno
    public double getCostoexterno() {
        return this.costoexterno;
    }
    
    // Get codfalla
    public int getCodfalla() {
        return this.codfalla;
    }
    
    // Get conteos
    public int getConteos() {
        return this.conteos;
    }
    
    // Get esforanea
    public int getEsforanea() {
        return this.esforanea;
    }     
    
}
