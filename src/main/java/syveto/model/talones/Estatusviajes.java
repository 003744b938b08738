package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * un modelo para tabla del estatus de los viajes
 * 
 */
public class Estatusviajes implements GenericModel{
     /**
     * el identificador del estatus
     */
    private int idestatusviajes;
    /**
     * el nombre del estatus
     */
    private String nombre;
    /**
     * la descripcion del estatus
     */
    private String descripcion;
    /**
     * la fecha en la que se modifico por ultima vez el estatus
     */
    private Date fechamod;
    /**
     * la hora en la que se modifico por ultima vez el estatus
     */
    private Date horamod;
    /**
     * el identificador del personal
     */
    private int idpersonal;

    public Estatusviajes() {
    }

    /**
     * Only idestatusviajes is set. nombre and descripcion read as "", and fechamod and horamod
     * stay null until set.
     */
    public Estatusviajes(int idestatusviajes){
        this();
        this.idestatusviajes=idestatusviajes;
    }

    /**
     * @param idestatusviajes the idestatusviajes to set
     */
    public void setIdestatusviajes(int idestatusviajes) {
        this.idestatusviajes=idestatusviajes;
    }
    /**
     * @param nombre the nombre to set
     */
    public void setNombre(String nombre) {
        this.nombre=nombre;
    }
    /**
     * @param descripcion the descripcion to set
     */
    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }
    /**
     * @param fechamod the fechamod to set
     */
    public void setFechamod(Date fechamod) {
        // The date and time of the last change live in two Date fields. Neither setter touches the
        // other, so callers must set both.
        this.fechamod = fechamod;
    }
    /**
     * @param horamod the horamod to set
     */
    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }
    /**
     * @param idpersonal the idpersonal to set
     */
    public void setIdpersonal(int idpersonal) {
        // Id of the person who made the change. It stays 0 when never set.
        this.idpersonal = idpersonal;
    }
    /**
     * @return the idestatusviajes
     */
    public int getIdestatusviajes() {
        return idestatusviajes;
    }
    /**
     * @return the nombre
     */
    public String getNombre() {
        if(nombre==null){return "";}
        return nombre;
    }
    /**
     * @return the descripcion
     */
    public String getDescripcion() {
        if(descripcion==null){return "";}
        return descripcion;
    }
    /**
     * @return the fechamod
     */
    public Date getFechamod() {
        // Returns the stored Date itself and may be null, unlike the String getters, which fall
        // back to "".
        return fechamod;
    }
    /**
     * @return the horamod
     */
    public Date getHoramod() {
        return horamod;
    }
    /**
     * @return the idpersonal
     */
    public int getIdpersonal() {
        return idpersonal;
    }
    
     
}
