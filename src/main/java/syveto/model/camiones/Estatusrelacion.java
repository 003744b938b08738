/*
 * Plain bean for a record keyed by numerorelacion, idoficina and idgasolinera, which the
 * three-argument constructor sets in that order while every other field stays at its default.
 * Values go in and out unchanged, except idoficina, whose getter returns an empty string in place
 * of null.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Estatusrelacion implements GenericModel{

    private int numerorelacion;
    private int idestatus;
    private Date fecha;
    private Date hora;
    private int idpersonal;
    private String idoficina;
    private int idgasolinera;

    public Estatusrelacion() {
    }
    /**
     * Argument order matters: an int, then the String office, then an int. Swapping the two int
     * arguments still compiles.
     */
    public Estatusrelacion(int pKey1, String pKey2, int pKey3) {
        this();
        this.numerorelacion =  pKey1;
        this.idoficina =  pKey2;
        this.idgasolinera =  pKey3;
    }
    public void setNumerorelacion(int numerorelacion) {
        this.numerorelacion = numerorelacion;
    }
    public void setIdestatus(int idestatus) {
        this.idestatus = idestatus;
    }
    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }
    public void setHora(Date hora) {
        this.hora = hora;
    }
    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }
    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }
    public void setIdgasolinera(int idgasolinera) {
        this.idgasolinera = idgasolinera;
    }

    public int getNumerorelacion() {
        return numerorelacion;
    }
    public int getIdestatus() {
        return idestatus;
    }
    /**
     * fecha and hora are held as separate Date references and returned as they are, so callers
     * share the same mutable objects.
     */
    public Date getFecha() {
        return fecha;
    }
    public Date getHora() {
        return hora;
    }
    public int getIdpersonal() {
        return idpersonal;
    }
    public String getIdoficina() {
        if( this.idoficina == null ) return "";
        return idoficina;
    }
    public int getIdgasolinera() {
        return idgasolinera;
    }
    
}
