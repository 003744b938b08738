/*
 * Holds a sixteen-field record of ints, floats and Dates, with one setter and one getter per
 * field. Four constructors exist: an empty one and a key-only one. A five-value one sets idenvio,
 * idpersonal, estatus and the two Dates, and a fifteen-value one sets everything except idenvio.
 * After the fifteen-value constructor, idenvio stays 0 until setIdenvio is called. Nothing here
 * validates or converts values, and no getter maps null.
 */
package syveto.model.seminuevos;

import syveto.core.GenericModel;

import java.util.Date;

@SuppressWarnings("serial")
public class Enviounidad implements GenericModel {

    /* CONSTRUCTOR VACIO */
    public Enviounidad(){}
                
    /* CONSTRUCTOR CON PK */
    public Enviounidad(int idenvio){
        // Only idenvio is set; the float fields stay 0.0f and all Dates stay null.
        this();
        this.idenvio = idenvio;
    }
      
    /* CONSTRUCTOR CON ALGUNOS ATRIBUTOS */
    public Enviounidad(int idenvio, int idpersonal, int estatus, Date fechamod, Date horamod){
        // Sets five fields only. idstock, idtipoenvio, zonadestino, puntodestino,
        // idtipotrasladista and idtrasladista stay 0, the four floats stay 0.0f, and fechaenvio
        // stays null.
        this.idenvio = idenvio;
        this.idpersonal = idpersonal;
        this.estatus = estatus;
        this.fechamod = fechamod;
        this.horamod = horamod;
    }
            

    /* CONSTRUCTOR CON TODOS LOS ATRIBUTOS SALVO LA PK */
    public Enviounidad(int idpersonal, int idstock, int idtipoenvio, Date fechaenvio, int zonadestino, int puntodestino, int idtipotrasladista, int idtrasladista, int estatus, float presupuesto, float ltstanqueizquierdo, float ltstanquederecho, float kmxhr, Date fechamod, Date horamod){    
        // idenvio is not a parameter, so it keeps the int default 0 after this constructor.
        this.idpersonal = idpersonal;
        this.idstock = idstock;
        this.idtipoenvio = idtipoenvio;
        this.fechaenvio = fechaenvio;
        this.zonadestino = zonadestino;
        this.puntodestino = puntodestino;
        this.idtipotrasladista = idtipotrasladista;
        this.idtrasladista = idtrasladista;
        this.estatus = estatus;
        // presupuesto, ltstanqueizquierdo, ltstanquederecho and kmxhr are float, unlike the double
        // amounts in Cotizaciones and Depositos, so they keep about seven significant digits. For
        // example, 123456.78f is stored as 123456.78125.
        this.presupuesto = presupuesto;
        this.ltstanqueizquierdo = ltstanqueizquierdo;
        this.ltstanquederecho = ltstanquederecho;
        this.kmxhr = kmxhr;
        this.fechamod = fechamod;
        this.horamod = horamod;
    }
    
      

    

    /* SETTER DE ATRIBUTOS */
    
    public void setIdenvio(int idenvio) {
        this.idenvio = idenvio;
    }    
    
    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }    
    
    public void setIdstock(int idstock) {
        this.idstock = idstock;
    }    
    
    public void setIdtipoenvio(int idtipoenvio) {
        this.idtipoenvio = idtipoenvio;
    }    
    
    public void setFechaenvio(Date fechaenvio) {
        this.fechaenvio = fechaenvio;
    }    
    
    public void setZonadestino(int zonadestino) {
        this.zonadestino = zonadestino;
    }    
    
    public void setPuntodestino(int puntodestino) {
        this.puntodestino = puntodestino;
    }    
    
    public void setIdtipotrasladista(int idtipotrasladista) {
        this.idtipotrasladista = idtipotrasladista;
    }    
    
    public void setIdtrasladista(int idtrasladista) {
        this.idtrasladista = idtrasladista;
    }    
    
    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }    
    
    public void setPresupuesto(float presupuesto) {
        // A double value needs an explicit cast to float before it can be passed here, and the
        // cast rounds as shown for presupuesto above.
        this.presupuesto = presupuesto;
    }    
    
    public void setLtstanqueizquierdo(float ltstanqueizquierdo) {
        this.ltstanqueizquierdo = ltstanqueizquierdo;
    }    
    
    public void setLtstanquederecho(float ltstanquederecho) {
        this.ltstanquederecho = ltstanquederecho;
    }    
    
    public void setKmxhr(float kmxhr) {
        this.kmxhr = kmxhr;
    }    
    
    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }    
    
    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }    
    

   

    /* GETTERS DE ATRIBUTOS */
    
    public int getIdenvio() { 
        return idenvio;
    }
    
    public int getIdpersonal() { 
        return idpersonal;
    }
    
    public int getIdstock() { 
        return idstock;
    }
    
    public int getIdtipoenvio() { 
        return idtipoenvio;
    }
    
    public Date getFechaenvio() { 
        // Returns the stored Date itself, or null if fechaenvio was never set, for example after
        // the five-value constructor.
        return fechaenvio;
    }
    
    public int getZonadestino() { 
        return zonadestino;
    }
    
    public int getPuntodestino() { 
        return puntodestino;
    }
    
    public int getIdtipotrasladista() { 
        return idtipotrasladista;
    }
    
    public int getIdtrasladista() { 
        return idtrasladista;
    }
    
    public int getEstatus() { 
        // estatus is a plain int with no restricted range; the class attaches no meaning to its
        // values.
        return estatus;
    }
    
    public float getPresupuesto() { 
        return presupuesto;
    }
    
    public float getLtstanqueizquierdo() { 
        return ltstanqueizquierdo;
    }
    
    public float getLtstanquederecho() { 
        return ltstanquederecho;
    }
    
    public float getKmxhr() { 
        return kmxhr;
    }
    
    public Date getFechamod() { 
        return fechamod;
    }
    
    public Date getHoramod() { 
        return horamod;
    }
    
    

 
    /* DECLARACION DE ATRIBUTOS */
    
    private int idenvio;    
    private int idpersonal;    
    private int idstock;    
    private int idtipoenvio;    
    private Date fechaenvio;    
    private int zonadestino;    
    private int puntodestino;    
    private int idtipotrasladista;    
    private int idtrasladista;    
    private int estatus;    
    private float presupuesto;    
    private float ltstanqueizquierdo;    
    private float ltstanquederecho;    
    private float kmxhr;    
    private Date fechamod;    
    private Date horamod;    
    
    
}
