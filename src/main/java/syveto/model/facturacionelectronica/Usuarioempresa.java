/*
 * Links an int idempresa and an int idusuario, and also carries an int idpersonal and fechamod and
 * horamod Dates.
 */
package syveto.model.facturacionelectronica;

import syveto.core.GenericModel;

import java.util.Date;

public class Usuarioempresa implements GenericModel{

    public Usuarioempresa()
    {
        // Constructor defecto
    }
    
    /**
     * Sets the two link ids only; idpersonal stays 0 and both Dates stay null.
     */
    public Usuarioempresa(int idempresa,int idusuario)
    {
        this();
        this.idempresa=idempresa;
        this.idusuario=idusuario;
    }

    public void setIdempresa(int idempresa) {this.idempresa=idempresa;}
    public void setIdusuario(int idusuario) {this.idusuario=idusuario;}
    public void setIdpersonal(int idpersonal) {this.idpersonal=idpersonal;}
    /**
     * fechamod and horamod are never updated automatically; callers must set them on each change
     * for them to reflect it.
     */
    public void setFechamod(Date fechamod) {this.fechamod=fechamod;}
    public void setHoramod(Date horamod) {this.horamod=horamod;}

    public int getIdempresa() {return idempresa;}
    public int getIdusuario() {return idusuario;}
    public int getIdpersonal() {return idpersonal;}
    public Date getFechamod() {return fechamod;}
    public Date getHoramod() {return horamod;}
    // Atributos
    private int idempresa;
    private int idusuario;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;
}
