/*
 * Holds one record of the firmasguias table: a long idviaje, three Strings and two ints, set
 * through a four-argument constructor or setters and read through getters. Every String getter
 * returns "" instead of null, while the number fields read 0 until set.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

/**
 * Modelos para la clase de base de datos firmasguias
 */
public class Firmasguias implements GenericModel {

    /**
     * idviaje is a long, so values beyond the int range are kept whole.
     */
    private long idviaje;
    private String idoficinaviaje;
    private String idoficina;
    private int consecutivo;
    private String firmaoperador;
    private int idpersonalsolicitafirma;

    public Firmasguias() {
    }

    /**
     * Sets idviaje, idoficinaviaje, idoficina and consecutivo; firmaoperador stays null, which
     * getFirmaoperador reports as "", and idpersonalsolicitafirma stays 0 until its setter runs.
     */
    public Firmasguias(long idviaje, String idoficinaviaje, String idoficina, int consecutivo) {
        this();
        this.idviaje = idviaje;
        this.idoficinaviaje = idoficinaviaje;
        this.idoficina = idoficina;
        this.consecutivo = consecutivo;
    }

    public void setIdviaje(long idviaje) {
        this.idviaje = idviaje;
    }

    public void setIdoficinaviaje(String idoficinaviaje) {
        this.idoficinaviaje = idoficinaviaje;
    }

    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }

    public void setConsecutivo(int consecutivo) {
        this.consecutivo = consecutivo;
    }

    public void setFirmaoperador(String firmaoperador) {
        this.firmaoperador = firmaoperador;
    }

    public void setIdpersonalsolicitafirma(int idpersonalsolicitafirma) {
        this.idpersonalsolicitafirma = idpersonalsolicitafirma;
    }

    public long getIdviaje() {
        return idviaje;
    }

    public String getIdoficinaviaje() {
        if (idoficinaviaje == null) {
            return "";
        }
        return idoficinaviaje;
    }

    public String getIdoficina() {
        if (idoficina == null) {
            return "";
        }
        return idoficina;
    }

    public int getConsecutivo() {
        return consecutivo;
    }

    public String getFirmaoperador() {
        if (firmaoperador == null) {
            return "";
        }
        return firmaoperador;
    }

    public int getIdpersonalsolicitafirma() {
        return idpersonalsolicitafirma;
    }
}
