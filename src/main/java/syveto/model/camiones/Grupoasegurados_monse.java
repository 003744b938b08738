/*
 * Holds one entry of a group of insured clients, keyed by idseguimiento, with a client id, the
 * client's office id as text, a status, and who recorded it with date and time. Every value is
 * stored and returned as given.
 */
package syveto.model.camiones;

/**
 * Clase POJO para grupo de asegurados
 */
public class Grupoasegurados_monse implements syveto.core.GenericModel{
    
    
    /**
     * Declaracion de variables
     */
    private int idseguimiento;
    private int idcliente;
    /**
     * idoficinacliente is text, unlike the other ids, and it is the only field whose getter
     * replaces null with an empty string.
     */
    private String idoficinacliente;
    private int estatus;
    private int idpersonal;
    private java.util.Date fecha;
    private java.util.Date hora;
    
    /**
     * Constructor vacio de la clase
     */
    public Grupoasegurados_monse(){
        //Contructor vacio
    }
    
    /**
     * Constructor inicializador de la clase
     */
    
    public Grupoasegurados_monse(int idseguimiento){
        // The empty constructor sets nothing, so afterwards only idseguimiento holds a value.
        // idcliente, estatus and idpersonal are 0, and the String and both dates are null.
        this();
        this.idseguimiento = idseguimiento;
        
    }
    
    /**
     * Setters de la clase
     */
    
    public void setIdseguimiento(int idseguimiento){
        this.idseguimiento = idseguimiento;
    }
    
    public void setIdcliente(int idcliente){
        this.idcliente = idcliente;
    }
    
    public void setIdoficinacliente(String idoficinacliente){
        this.idoficinacliente = idoficinacliente;
    }
    
    public void setEstatus(int estatus){
        this.estatus = estatus;
    }
    
    public void setIdpersonal(int idpersonal){
        this.idpersonal = idpersonal;
    }
    
    public void setFecha(java.util.Date fecha){
        this.fecha = fecha;
    }
    
    public void setHora(java.util.Date hora){
        this.hora = hora;
    }
    
    /**
     * Getters de la clase
     */
    
    public int getIdseguimiento(){
        return this.idseguimiento;
    }
    
    public int getIdcliente(){
        return this.idcliente;
    }
    
    public String getIdoficinacliente(){
        if(this.idoficinacliente == null)
            return "";
        return this.idoficinacliente;
    }
    public int getEstatus(){
        return this.estatus;
    }
    
    public int getIdpersonal(){
        return this.idpersonal;
    }
    
    /**
     * fecha and hora are kept as the Date references passed in, so later changes to those Date
     * objects show up through these getters.
     */
    public java.util.Date getFecha(){
        return this.fecha;
    }
    
    public java.util.Date getHora(){
        return this.hora;
    }
    
    
}
