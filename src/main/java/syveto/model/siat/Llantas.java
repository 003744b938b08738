/*
 * Holds one record of plain values: idllanta can come from the one-argument constructor, every
 * field can be set one by one, and matching getters read the values back. Nothing is computed or
 * validated, so any range rules must be enforced by the code that fills it. Its fields match
 * Llantashistorico name for name and type, so values can be copied across one setter per getter.
 * In both classes only the serie and idoficina getters convert null to "".
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

public class Llantas implements GenericModel {
    
    private int idllanta;
    private String serie;
    private int idrefaccion;
    private int unidad;
    private int tipounidad;
    private int posicion;
    
    /**
     * kilometraje and milimetraje are doubles, so fractional readings survive; nothing checks that
     * they are non-negative.
     */
    private double kilometraje;
    private double milimetraje;
    private int parches;
    private int idestatus;
    private double precio;
    private int idoperacion;
    
    private int idpersonal;
    private Date fechamod;
    private Date horamod;
    private int eje;
    
    private String idoficina;
    private int idactividad;
    private int idordenservicio;
    
    private int tipollanta;
    /**
     * Set independently of kilometraje; nothing ties the two together, so updating one leaves the
     * other unchanged.
     */
    private Date fechakilometraje;
    private int idmovimiento;
    
    public Llantas() {
    }
    
    /**
     * Sets only idllanta; serie stays null (read as "" through getSerie), the Dates stay null and
     * every numeric field stays 0.
     */
    public Llantas( int idllanta ) {
        this();
        this.idllanta = idllanta;
    }

    public void setIdllanta( int idllanta ) {
        this.idllanta = idllanta;
    }

    /**
     * Accepts null; getSerie masks it on the way out.
     */
    public void setSerie( String serie ) {
        this.serie = serie;
    }

    public void setIdrefaccion(int idrefaccion) {
        this.idrefaccion = idrefaccion;
    }

    public void setUnidad( int unidad ) {
        this.unidad = unidad;
    }

    public void setTipounidad( int tipounidad ) {
        this.tipounidad = tipounidad;
    }

    public void setPosicion( int posicion ) {
        this.posicion = posicion;
    }

    public void setKilometraje( double kilometraje ) {
        this.kilometraje = kilometraje;
    }

    public void setMilimetraje( double milimetraje ) {
        this.milimetraje = milimetraje;
    }

    public void setParches( int parches ) {
        this.parches = parches;
    }

    public void setIdestatus( int idestatus ) {
        this.idestatus = idestatus;
    }

    public void setPrecio( double precio ) {
        this.precio = precio;
    }

    public void setIdoperacion( int idoperacion ) {
        this.idoperacion = idoperacion;
    }

    public void setIdpersonal( int idpersonal ) {
        this.idpersonal = idpersonal;
    }

    public void setFechamod( Date fechamod ) {
        this.fechamod = fechamod;
    }

    public void setHoramod( Date horamod ) {
        this.horamod = horamod;
    }

    public void setEje( int eje ) {
        this.eje = eje;
    }

    public void setIdoficina( String idoficina ) {
        this.idoficina = idoficina;
    }

    public void setIdactividad( int idactividad ) {
        this.idactividad = idactividad;
    }

    public void setIdordenservicio( int idordenservicio ) {
        this.idordenservicio = idordenservicio;
    }

    public void setTipollanta( int tipollanta ) {
        this.tipollanta = tipollanta;
    }

    public void setFechakilometraje( Date fechakilometraje ) {
        this.fechakilometraje = fechakilometraje;
    }

    public void setIdmovimiento( int idmovimiento ) {
        this.idmovimiento = idmovimiento;
    }

    public int getIdllanta() {
        return idllanta;
    }

    /**
     * Returns "" for a null serie, so an unset value and an explicitly empty one look the same to
     * callers.
     */
    public String getSerie() {
        if ( serie == null ) return "";
        return serie;
    }

    public int getIdrefaccion() {
        return idrefaccion;
    }

    public int getUnidad() {
        return unidad;
    }

    public int getTipounidad() {
        return tipounidad;
    }

    public int getPosicion() {
        return posicion;
    }

    public double getKilometraje() {
        return kilometraje;
    }

    public double getMilimetraje() {
        return milimetraje;
    }

    public int getParches() {
        return parches;
    }

    public int getIdestatus() {
        return idestatus;
    }

    public double getPrecio() {
        return precio;
    }

    public int getIdoperacion() {
        return idoperacion;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }

    public int getEje() {
        return eje;
    }

    /**
     * Same null-to-empty rule as getSerie; the Date getters return their fields untouched and can
     * still yield null.
     */
    public String getIdoficina() {
        if ( idoficina == null ) return "";
        return idoficina;
    }

    public int getIdactividad() {
        return idactividad;
    }

    public int getIdordenservicio() {
        return idordenservicio;
    }

    public int getTipollanta() {
        return tipollanta;
    }

    public Date getFechakilometraje() {
        return fechakilometraje;
    }

    public int getIdmovimiento() {
        return idmovimiento;
    }
    
    
    
}
