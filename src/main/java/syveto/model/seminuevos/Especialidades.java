/*
 * Holds a seven-field record with one setter and one getter per field. It can be built four ways:
 * empty, from idespecialidad alone, or with either of two six-value constructors. One sets
 * idespecialidad but not fechacreacion, and the other sets everything except idespecialidad. Their
 * second parameter is int in one and Date in the other, so that argument's type decides which
 * runs. getNombre maps null to an empty string.
 */
package syveto.model.seminuevos;

import syveto.core.GenericModel;

import java.util.Date;

@SuppressWarnings("serial")
public class Especialidades implements GenericModel {

    /* CONSTRUCTOR VACIO */
    public Especialidades(){}
                
    /* CONSTRUCTOR CON PK */
    public Especialidades(int idespecialidad){
        // this() sets nothing, so nombre and the Dates stay null and idpersonal and estatus stay
        // 0.
        this();
        this.idespecialidad = idespecialidad;
    }
      
    /* CONSTRUCTOR CON ALGUNOS ATRIBUTOS */
    public Especialidades(int idespecialidad, int idpersonal, String nombre, int estatus, Date fechamod, Date horamod){
        // Sets idespecialidad but not fechacreacion, which stays null.
        this.idespecialidad = idespecialidad;
        this.idpersonal = idpersonal;
        this.nombre = nombre;
        this.estatus = estatus;
        this.fechamod = fechamod;
        this.horamod = horamod;
    }
            

    /* CONSTRUCTOR CON TODOS LOS ATRIBUTOS SALVO LA PK */
    public Especialidades(int idpersonal, Date fechacreacion, String nombre, int estatus, Date fechamod, Date horamod){    
        // idespecialidad is left at 0. A Date second argument selects this constructor over the
        // previous one. A literal null there also picks this one, since null can't be an int.
        this.idpersonal = idpersonal;
        this.fechacreacion = fechacreacion;
        this.nombre = nombre;
        this.estatus = estatus;
        this.fechamod = fechamod;
        this.horamod = horamod;
    }
    
      

    

    /* SETTER DE ATRIBUTOS */
    
    public void setIdespecialidad(int idespecialidad) {
        this.idespecialidad = idespecialidad;
    }    
    
    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }    
    
    public void setFechacreacion(Date fechacreacion) {
        this.fechacreacion = fechacreacion;
    }    
    
    public void setNombre(String nombre) {
        this.nombre = nombre;
    }    
    
    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }    
    
    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }    
    
    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }    
    

   

    /* GETTERS DE ATRIBUTOS */
    
    public int getIdespecialidad() { 
        return idespecialidad;
    }
    
    public int getIdpersonal() { 
        return idpersonal;
    }
    
    public Date getFechacreacion() { 
        return fechacreacion;
    }
    
    public String getNombre() { 
        // Returns "" for null, so a key-only record reports a blank name.
        if(nombre == null){
            return "";
        }
        return nombre;
    }
    
    public int getEstatus() { 
        // Returns the stored int unchanged; 0 both for an unset estatus and for one set to 0.
        return estatus;
    }
    
    public Date getFechamod() { 
        return fechamod;
    }
    
    public Date getHoramod() { 
        return horamod;
    }
    
    

 
    /* DECLARACION DE ATRIBUTOS */
    
    private int idespecialidad;    
    private int idpersonal;    
    private Date fechacreacion;    
    private String nombre;    
    private int estatus;    
    private Date fechamod;    
    private Date horamod;    
    
    
}
