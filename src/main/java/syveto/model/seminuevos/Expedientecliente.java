/*
 * Holds one Expedientecliente record as mutable fields, filled by a constructor or setters and
 * read back by getters. getURL is the only getter that alters what it returns, giving an empty
 * string in place of a null URL; the Date getters still return null when unset. The constructors
 * differ in which fields they fill, and any field a constructor skips keeps its default of 0 or
 * null.
 */
package syveto.model.seminuevos;

import syveto.core.GenericModel;

import java.util.Date;

public class Expedientecliente implements GenericModel{
    //INICIO DE ATRIBUTOS
    private int idcliente;
    private int idocumento;
    private int numdocumento;
    private String URL;
    private Date fechactualizacion;
    private int validado;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;
    //FIN DE ATRIBUTOS

    //CONSTRUCTORES
    public Expedientecliente(){
    
    }
    
    /**
     * The this() call runs the empty constructor, which sets nothing, so the result carries only
     * the three ints idcliente, idocumento and numdocumento.
     */
    public Expedientecliente(int idcliente, int idocumento, int numdocumento){
        this();
        this.idcliente=idcliente;
        this.idocumento=idocumento;
        this.numdocumento=numdocumento;
    }
    
    public Expedientecliente(int idcliente, int idocumento, int numdocumento, String URL, Date fechactualizacion, int validado, int idpersonal, Date fechamod, Date horamod) {
        this.idcliente = idcliente;
        this.idocumento = idocumento;
        this.numdocumento = numdocumento;
        this.URL = URL;
        this.fechactualizacion = fechactualizacion;
        this.validado = validado;
        this.idpersonal = idpersonal;
        this.fechamod = fechamod;
        this.horamod = horamod;
    }
    
    /**
     * Leaves numdocumento at 0 and URL and fechactualizacion at null, so getURL on an object built
     * this way returns an empty string.
     */
    public Expedientecliente(int idcliente, int idocumento, int validado, int idpersonal, Date fechamod, Date horamod) {
        this.idcliente = idcliente;
        this.idocumento = idocumento;
        this.validado = validado;
        this.idpersonal = idpersonal;
        this.fechamod = fechamod;
        this.horamod = horamod;
    }
    //FIN DE CONSTRUCTORES    
    
    //INICIO DE SETTERS
    public void setIdcliente(int idcliente) {
        this.idcliente = idcliente;
    }

    public void setIdocumento(int idocumento) {
        this.idocumento = idocumento;
    }

    public void setNumdocumento(int numdocumento) {
        this.numdocumento = numdocumento;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public void setFechactualizacion(Date fechactualizacion) {
        this.fechactualizacion = fechactualizacion;
    }
    
    public void setValidado(int validado) {
        this.validado = validado;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }
    //FIN DE SETTERS

    //INICIO DE GETTERS    
    public int getIdcliente() {
        return idcliente;
    }

    public int getIdocumento() {
        return idocumento;
    }

    public int getNumdocumento() {
        return numdocumento;
    }

    public String getURL()
    {
        // Null becomes an empty string so callers can use the result without a null check; a URL
        // set to an empty string is returned unchanged, so callers cannot tell the two cases
        // apart.
        if(this.URL==null){
            return "";
        }
        
        return URL;
    }

    public Date getFechactualizacion() {
        return fechactualizacion;
    }

    public int getValidado() {
        return validado;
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
    //FIN DE GETTERS
}
