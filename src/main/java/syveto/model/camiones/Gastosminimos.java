/*
 * Stores, for one unit type, a minimum kilometrage value together with the id of the person who
 * recorded it and the date and time of the record. Every field is set and read back unchanged.
 */
package syveto.model.camiones;

public class Gastosminimos implements syveto.core.GenericModel{
    private int idtipounidad; //Id del tipo de unidad
    private double kilometrajeminimo; //Kilometros permitidos para viajar sin gasto
    private int idpersonal; //Quien inserto el dato
    private java.util.Date fechamod; //Fecha insercion
    private java.util.Date horamod; //Hora insercion
    
    public Gastosminimos(){
        //Constructor vacio de la clase
    }

    /**
     * Only idtipounidad is set. kilometrajeminimo starts at 0.0, idpersonal at 0, and both dates
     * at null until their setters run.
     */
    public Gastosminimos(int idtipounidad){
        this();
        this.idtipounidad = idtipounidad;
    }
    
    public void setIdtipounidad(int idtipounidad){
        this.idtipounidad = idtipounidad;
    }
    
    /**
     * The double is stored without a sign or range check, so a zero or negative value is kept as
     * given.
     */
    public void setKilometrajeminimo(double kilometrajeminimo){
        this.kilometrajeminimo = kilometrajeminimo;
    }
    
    public void setIdpersonal(int idpersonal){
        this.idpersonal = idpersonal;
    }
    
    public void setFechamod(java.util.Date fechamod){
        this.fechamod = fechamod;
    }
    
    public void setHoramod(java.util.Date horamod){
        this.horamod = horamod;
    }
    
    public int getIdtipounidad(){
        return this.idtipounidad;
    }
    
    public double getKilometrajeminimo(){
        return this.kilometrajeminimo;
    }
    
    public int getIdpersonal(){
        return this.idpersonal;
    }
    
    public java.util.Date getFechamod(){
        return this.fechamod;
    }
    
    public java.util.Date getHoramod(){
        return this.horamod;
    }
}
