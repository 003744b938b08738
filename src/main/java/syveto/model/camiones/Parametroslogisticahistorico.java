/*
 * Holds one entry with two text values, valorant and valornuevo, alongside idparametro, idpersonal
 * and two Date fields. Both text getters turn null into an empty string. An entry whose valorant
 * was never set therefore reads as empty, not null.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Parametroslogisticahistorico implements GenericModel {
    private int idparametro;
    private String valorant;
    private String valornuevo;
    private int idpersonal;
    private Date fecha;
    private Date hora;

    public Parametroslogisticahistorico() {
    }

    /**
     * Fills idparametro, fecha and hora in one call and stores the two Date references as given,
     * without copying. Later changes to those objects show through this entry. valorant and
     * valornuevo read as empty and idpersonal as 0 until they are set.
     */
    public Parametroslogisticahistorico(int idparametro, Date fecha, Date hora) {
        this.idparametro = idparametro;
        this.fecha = fecha;
        this.hora = hora;
    }

    public void setIdparametro(int idparametro) {
        this.idparametro = idparametro;
    }

    public void setValorant(String valorant) {
        this.valorant = valorant;
    }

    public void setValornuevo(String valornuevo) {
        this.valornuevo = valornuevo;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public void setHora(Date hora) {
        this.hora = hora;
    }

    public int getIdparametro() {
        return idparametro;
    }

    public String getValorant() {
        if (valorant == null) return "";
        return valorant;
    }

    public String getValornuevo() {
        if (valornuevo == null) return "";
        return valornuevo;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getHora() {
        return hora;
    }

}
