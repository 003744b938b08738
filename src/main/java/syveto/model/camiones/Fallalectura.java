/*
 * Bean keyed by the pair idfalla and idlectura, which the two-argument constructor sets while
 * idpersonal stays 0 and the two Dates stay null. Every getter returns its field as stored, and
 * with no String fields there is no null-to-empty mapping.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Fallalectura implements GenericModel{

    private int idfalla;
    private long idlectura;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;

    public Fallalectura() {
    }
    /**
     * The second key is a long, so an int argument widens into it without a cast; two small int
     * arguments therefore compile in either order.
     */
    public Fallalectura(int pKey1, long pKey2) {
        this();
        this.idfalla =  pKey1;
        this.idlectura =  pKey2;
    }
    public void setIdfalla(int idfalla) {
        this.idfalla = idfalla;
    }
    public void setIdlectura(long idlectura) {
        this.idlectura = idlectura;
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

    public int getIdfalla() {
        return idfalla;
    }
    public long getIdlectura() {
        return idlectura;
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
    
}
