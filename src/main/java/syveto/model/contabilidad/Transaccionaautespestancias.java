/*
 * Carries one record linking an authorization number to personnel and idvale identifiers, plus a
 * fechascalendario string. It is filled through the four-argument constructor or the setters and
 * read back through the getters. The two String getters replace null with an empty string, while
 * the numeric fields start at zero until assigned.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

public class Transaccionaautespestancias implements GenericModel {

    private long idautorizacion;
    private int idpersonal;
    private String idvale;
    private int idvalepersonal;
    private String fechascalendario;

    public Transaccionaautespestancias() {}

    /**
     * Sets every field except fechascalendario, which stays null here and so reads back as an
     * empty string until setFechascalendario is called.
     */
    public Transaccionaautespestancias(long idautorizacion, int idpersonal, String idvale, int idvalepersonal) {
        this();
        this.idautorizacion = idautorizacion;
        this.idpersonal = idpersonal;
        this.idvale = idvale;
        this.idvalepersonal = idvalepersonal;
    }

    public void setIdautorizacion(long idautorizacion) {
        this.idautorizacion = idautorizacion;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setIdvale(String idvale) {
        this.idvale = idvale;
    }

    public void setIdvalepersonal(int idvalepersonal) {
        this.idvalepersonal = idvalepersonal;
    }

    public void setFechascalendario(String fechascalendario) {
        this.fechascalendario = fechascalendario;
    }

    public long getIdautorizacion() { return this.idautorizacion; }

    public int getIdpersonal() { return this.idpersonal; }

    public String getIdvale() {
        if(this.idvale == null) return "";
        return this.idvale;
    }

    public int getIdvalepersonal() { return this.idvalepersonal; }

    public String getFechascalendario() {
        if(this.fechascalendario == null) return "";
        return  this.fechascalendario;
    }

}
