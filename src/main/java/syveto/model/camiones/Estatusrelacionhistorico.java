/*
 * Carries the same seven fields as Estatusrelacion, but its keyed constructor also takes fecha and
 * hora. A record is therefore identified by numerorelacion, fecha, hora, idoficina and
 * idgasolinera together. Setters and getters copy values straight through, and only getIdoficina
 * replaces null with an empty string.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Estatusrelacionhistorico implements GenericModel{

    private int numerorelacion;
    private int idestatus;
    private Date fecha;
    private Date hora;
    private int idpersonal;
    private String idoficina;
    private int idgasolinera;

    public Estatusrelacionhistorico() {
    }
    /**
     * The Date arguments are stored as given, not copied, so mutating them afterwards changes the
     * key values held here. idestatus and idpersonal stay at 0 until set.
     */
    public Estatusrelacionhistorico(int pKey1, Date pKey2, Date pKey3, String pKey4, int pKey5) {
        this();
        this.numerorelacion =  pKey1;
        this.fecha =  pKey2;
        this.hora =  pKey3;
        this.idoficina =  pKey4;
        this.idgasolinera =  pKey5;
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
