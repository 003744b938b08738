/*
 * Holds one history record: its own long id, a long idfacturaselectronicas, fechamod and horamod
 * Dates, an int idpersonal and an int impresion. Each field is passed in and out through its own
 * setter and getter, with no validation.
 */
package syveto.model.facturacionelectronica;

import syveto.core.GenericModel;

import java.util.Date;

public class Historico_certificacion implements GenericModel{

    public Historico_certificacion()
    {
        // Constructor defecto
    }
    
    /**
     * Sets only the record id; idfacturaselectronicas, idpersonal and impresion stay 0, and both
     * Dates stay null until their setters run.
     */
    public Historico_certificacion(long idhistorico_certificacion)
    {
        this();
        this.idhistorico_certificacion=idhistorico_certificacion;
    }

    public void setIdhistorico_certificacion(long idhistorico_certificacion) {this.idhistorico_certificacion=idhistorico_certificacion;}
    public void setIdfacturaselectronicas(long idfacturaselectronicas) {this.idfacturaselectronicas=idfacturaselectronicas;}
    /**
     * The Date setters keep the caller's object itself, so changing that Date afterwards also
     * changes what getFechamod and getHoramod return.
     */
    public void setFechamod(Date fechamod) {this.fechamod=fechamod;}
    public void setHoramod(Date horamod) {this.horamod=horamod;}
    public void setIdpersonal(int idpersonal) {this.idpersonal=idpersonal;}
    public void setImpresion(int impresion) {this.impresion=impresion;}

    public long getIdhistorico_certificacion() {return idhistorico_certificacion;}
    public long getIdfacturaselectronicas() {return idfacturaselectronicas;}
    public Date getFechamod() {return fechamod;}
    public Date getHoramod() {return horamod;}
    public int getIdpersonal() {return idpersonal;}
    public int getImpresion() {return impresion;}
    // Atributos
    private long idhistorico_certificacion;
    private long idfacturaselectronicas;
    private Date fechamod;
    private Date horamod;
    private int idpersonal;
    private int impresion;
}
