/*
 * Holds a siniestrostalones record keyed by idsiniestrotalon and linked through
 * idsiniestro_unidad. It repeats the per-item fields of SiniestrosMA (no_guia, cla_talon, bultos,
 * empaque, que_contiene, tiposeguro, idstatus, bultosda, descripcion, tipo) and adds check2,
 * recuperacion, idoficinadeposita and notacargo. Values are stored and returned unchanged with no
 * validation. String getters map null to "", and numeric fields default to 0 or 0.0.
 */
package syveto.model.seguromercancias;

import syveto.core.GenericModelMA;

/**
 * Clase Java Bean de siniestrostalones
 *
 */
public class SiniestrostalonesMA implements GenericModelMA {

    private int idsiniestrotalon;
    private int idsiniestro_unidad;
    private String no_guia;
    private String cla_talon;
    private int bultos;
    private String empaque;
    private String que_contiene;
    private int tiposeguro;
    private int idstatus;
    private int bultosda;
    private String descripcion;
    private int tipo;
    private int check2;
    private double recuperacion;
    private String idoficinadeposita;
    private String notacargo;

    public SiniestrostalonesMA() {
    }

    /**
     * Only idsiniestrotalon is set. idsiniestro_unidad stays 0, so it must be set separately
     * before the bean carries any idsiniestro_unidad value.
     */
    public SiniestrostalonesMA(int idsiniestrotalon) {
        this();
        this.idsiniestrotalon = idsiniestrotalon;
    }

    public void setIdsiniestrotalon(int idsiniestrotalon) {
        this.idsiniestrotalon = idsiniestrotalon;
    }

    public void setIdsiniestro_unidad(int idsiniestro_unidad) {
        this.idsiniestro_unidad = idsiniestro_unidad;
    }

    public void setNo_guia(String no_guia) {
        this.no_guia = no_guia;
    }

    public void setCla_talon(String cla_talon) {
        this.cla_talon = cla_talon;
    }

    public void setBultos(int bultos) {
        this.bultos = bultos;
    }

    public void setEmpaque(String empaque) {
        this.empaque = empaque;
    }

    public void setQue_contiene(String que_contiene) {
        this.que_contiene = que_contiene;
    }

    public void setTiposeguro(int tiposeguro) {
        this.tiposeguro = tiposeguro;
    }

    public void setIdstatus(int idstatus) {
        this.idstatus = idstatus;
    }

    public void setBultosda(int bultosda) {
        this.bultosda = bultosda;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    /**
     * The field is named check2 here, while SiniestrosMA calls its int field check. Code that
     * copies values between the two beans must map them explicitly.
     */
    public void setCheck2(int check2) {
        this.check2 = check2;
    }

    /**
     * recuperacion is a double, so the value is binary floating point. Negative and fractional
     * amounts are accepted as given.
     */
    public void setRecuperacion(double recuperacion) {
        this.recuperacion = recuperacion;
    }

    public void setIdoficinadeposita(String idoficinadeposita) {
        this.idoficinadeposita = idoficinadeposita;
    }

    public void setNotacargo(String notacargo) {
        this.notacargo = notacargo;
    }

    public int getIdsiniestrotalon() {
        return idsiniestrotalon;
    }

    public int getIdsiniestro_unidad() {
        return idsiniestro_unidad;
    }

    public String getNo_guia() {
        if (this.no_guia == null) {
            return "";
        }
        return this.no_guia;
    }

    public String getCla_talon() {
        if (this.cla_talon == null) {
            return "";
        }
        return this.cla_talon;
    }

    public int getBultos() {
        return bultos;
    }

    public String getEmpaque() {
        if (this.empaque == null) {
            return "";
        }
        return this.empaque;
    }

    public String getQue_contiene() {
        if (this.que_contiene == null) {
            return "";
        }
        return this.que_contiene;
    }

    public int getTiposeguro() {
        return tiposeguro;
    }

    public int getIdstatus() {
        return idstatus;
    }

    public int getBultosda() {
        return bultosda;
    }

    public String getDescripcion() {
        if (this.descripcion == null) {
            return "";
        }
        return this.descripcion;
    }

    public int getTipo() {
        return tipo;
    }

    public int getCheck2() {
        return check2;
    }

    /**
     * Returns 0.0 when never set, which cannot be told apart from an explicit zero.
     */
    public double getRecuperacion() {
        return recuperacion;
    }

    /**
     * idoficinadeposita is a String like the office fields of SiniestrosgeneralMA, and null reads
     * back as "".
     */
    public String getIdoficinadeposita() {
        if (this.idoficinadeposita == null) {
            return "";
        }
        return this.idoficinadeposita;
    }

    /**
     * notacargo comes back as "" when null, and no link to recuperacion is enforced.
     */
    public String getNotacargo() {
        if (this.notacargo == null) {
            return "";
        }
        return this.notacargo;
    }
}
