/*
 * Pairs an idsiniestro_detencion_droga with an idpersonal_droga, alongside an e_mail string and an
 * int estatus_envio that only the setters fill. The two-argument constructor sets the two ids.
 * e_mail stays null, which reads back as an empty string, and estatus_envio stays 0 until
 * assigned.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

public class Siniestro_avisar_a_droga implements GenericModel {
    
    // <editor-fold defaultstate="collapsed" desc=" Atributos ">

    private int idsiniestro_detencion_droga;

    private int idpersonal_droga;

    /**
     * Not validated in any way; getE_mail returns an empty string when it is null, so an unset
     * address and an empty one look the same.
     */
    private String e_mail;

    private int estatus_envio;
    // </editor-fold>

    public Siniestro_avisar_a_droga() {
    }

    /**
     * Unlike Siniestro_avisar_a, the first id here is an idsiniestro_detencion_droga rather than
     * an idsiniestro_unidad, so the two beans are not interchangeable.
     */
    public Siniestro_avisar_a_droga(int idsiniestro_detencion_droga, int idpersonal_droga) {
        this();
        this.idsiniestro_detencion_droga = idsiniestro_detencion_droga;
        this.idpersonal_droga = idpersonal_droga;
    }
    
    // <editor-fold defaultstate="collapsed" desc=" Settes ">
    public void setIdsiniestro_detencion_droga(int idsiniestro_detencion_droga) {
        this.idsiniestro_detencion_droga = idsiniestro_detencion_droga;
    }

    public void setIdpersonal_droga(int idpersonal_droga) {
        this.idpersonal_droga = idpersonal_droga;
    }

    public void setE_mail(String e_mail) {
        this.e_mail = e_mail;
    }

    public void setEstatus_envio(int estatus_envio) {
        this.estatus_envio = estatus_envio;
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Getters ">
    public int getIdsiniestro_detencion_droga() {
        return idsiniestro_detencion_droga;
    }

    public int getIdpersonal_droga() {
        return idpersonal_droga;
    }

    public String getE_mail() {
        if (e_mail == null) {
            return "";
        }
        return e_mail;
    }

    public int getEstatus_envio() {
        return estatus_envio;
    }

    // </editor-fold>
}
