/*
 * Holds one spare-part record as a mutable bean implementing GenericModel, with stock quantities,
 * four price fields, a storage location split into rack, fila and renglon, and several int flags.
 * Fields are filled through setters after the empty or key-only constructor. Nothing is validated
 * or derived, so existencia is not tied to minimo or maximo and no price is checked. Every String
 * getter turns null into an empty string, while the Date getters may return null and unset numbers
 * read as 0.
 */
package syveto.model.siad;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Modelo para la manipulacion de datos de las refacciones en el sistema
 * 
 */
public class Refacciones implements GenericModel {
    
    /**
     * Key of the record, and the only field the one-argument constructor sets.
     */
    private int idrefaccion;
    private String clave;
    private String nombre;
    private int tiporef;
    private int idgrupo;
    private int idmarca;
    private int idmedida;
    /**
     * Kept as an int rather than a boolean. Any value a caller stores comes back unchanged, and
     * nothing here limits it to 0 or 1.
     */
    private int esnueva;
    /**
     * The quantities are doubles, so fractional stock such as 2.5 is held as is. minimo and maximo
     * are plain values with no ordering check between them.
     */
    private double existencia;
    private double minimo;
    private double maximo;
    /**
     * pcmn, pcd, pvmn and pvd are four independent doubles, and none is computed from another in
     * this class.
     */
    private double pcmn;
    private double pcd;
    private double pvmn;
    private double pvd;
    private int idalmacen;
    /**
     * The three location Strings are read back through null-to-empty getters. A part with no
     * location set therefore yields three empty strings rather than nulls.
     */
    private String rack;
    private String fila;
    private String renglon;
    private int sucesor;
    private int estatus;
    private int idpersonal;
    /**
     * Like esnueva, aplicaiva and aplicaretencion are ints stored and returned as given, reading 0
     * when never set.
     */
    private int aplicaiva;
    private int aplicaretencion;
    private Date fecha;
    private Date hora;
    /**
     * foto reads back as "" when unset, while fechaaltafoto is returned as stored and can be null.
     * The two are not kept consistent with each other.
     */
    private String foto;
    private Date fechaaltafoto;

    public Refacciones() {
    }

    /**
     * Sets only idrefaccion. Every other field keeps its default until its setter is called.
     */
    public Refacciones(int idrefaccion) {
        this();
        this.idrefaccion = idrefaccion;
    }

    public void setIdrefaccion(int idrefaccion) {
        this.idrefaccion = idrefaccion;
    }

    public void setClave(String clave) {
        this.clave = clave;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setTiporef(int tiporef) {
        this.tiporef = tiporef;
    }

    public void setIdgrupo(int idgrupo) {
        this.idgrupo = idgrupo;
    }

    public void setIdmarca(int idmarca) {
        this.idmarca = idmarca;
    }

    public void setIdmedida(int idmedida) {
        this.idmedida = idmedida;
    }

    public void setEsnueva(int esnueva) {
        this.esnueva = esnueva;
    }

    public void setExistencia(double existencia) {
        this.existencia = existencia;
    }

    public void setMinimo(double minimo) {
        this.minimo = minimo;
    }

    public void setMaximo(double maximo) {
        this.maximo = maximo;
    }

    public void setPcmn(double pcmn) {
        this.pcmn = pcmn;
    }

    public void setPcd(double pcd) {
        this.pcd = pcd;
    }

    public void setPvmn(double pvmn) {
        this.pvmn = pvmn;
    }

    public void setPvd(double pvd) {
        this.pvd = pvd;
    }

    public void setIdalmacen(int idalmacen) {
        this.idalmacen = idalmacen;
    }

    public void setRack(String rack) {
        this.rack = rack;
    }

    public void setFila(String fila) {
        this.fila = fila;
    }

    public void setRenglon(String renglon) {
        this.renglon = renglon;
    }

    public void setSucesor(int sucesor) {
        this.sucesor = sucesor;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setAplicaiva(int aplicaiva) {
        this.aplicaiva = aplicaiva;
    }

    public void setAplicaretencion(int aplicaretencion) {
        this.aplicaretencion = aplicaretencion;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public void setHora(Date hora) {
        this.hora = hora;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    public void setFechaaltafoto(Date fechaaltafoto) {
        this.fechaaltafoto = fechaaltafoto;
    }

    public int getIdrefaccion() {
        return idrefaccion;
    }

    /**
     * Returns an empty string instead of null, so a record built from the key alone still gives a
     * usable clave.
     */
    public String getClave() {
        if(clave == null){
            return "";
        }
        return clave;
    }

    public String getNombre() {
        if(nombre == null){
            return "";
        }
        return nombre;
    }

    public int getTiporef() {
        return tiporef;
    }

    public int getIdgrupo() {
        return idgrupo;
    }

    public int getIdmarca() {
        return idmarca;
    }

    public int getIdmedida() {
        return idmedida;
    }

    public int getEsnueva() {
        return esnueva;
    }

    public double getExistencia() {
        return existencia;
    }

    public double getMinimo() {
        return minimo;
    }

    public double getMaximo() {
        return maximo;
    }

    public double getPcmn() {
        return pcmn;
    }

    public double getPcd() {
        return pcd;
    }

    public double getPvmn() {
        return pvmn;
    }

    public double getPvd() {
        return pvd;
    }

    public int getIdalmacen() {
        return idalmacen;
    }

    public String getRack() {
        if(rack == null){
            return "";
        }
        return rack;
    }

    public String getFila() {
        if(fila == null){
            return "";
        }
        return fila;
    }

    public String getRenglon() {
        if(renglon == null){
            return "";
        }
        return renglon;
    }

    public int getSucesor() {
        return sucesor;
    }

    public int getEstatus() {
        return estatus;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    public int getAplicaiva() {
        return aplicaiva;
    }

    public int getAplicaretencion() {
        return aplicaretencion;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getHora() {
        return hora;
    }

    public String getFoto() {
        if(foto == null){
            return "";
        }
        return foto;
    }

    public Date getFechaaltafoto() {
        return fechaaltafoto;
    }
}
