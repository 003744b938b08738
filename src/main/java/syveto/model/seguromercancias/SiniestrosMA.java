/*
 * Carries the values of a siniestros record through plain setters and getters, with no validation
 * and no relation enforced between fields. Every String getter maps null to an empty string, and
 * int fields such as bultos, bultosda, check and idsiniestrogeneral read as 0 until set. The
 * idsiniestrogeneral field has the same name and type as the key of SiniestrosgeneralMA, but
 * nothing here checks that the value matches an existing record.
 */
package syveto.model.seguromercancias;

import syveto.core.GenericModelMA;

/**
 * Clase Java Bean de siniestros
 *
 */
public class SiniestrosMA implements GenericModelMA {

    private int idsiniestro;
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
    private int check;
    private int idsiniestrogeneral;

    public SiniestrosMA() {
    }

    /**
     * Only idsiniestro is assigned. this() adds nothing, so the other fields stay at 0 or null.
     */
    public SiniestrosMA(int idsiniestro) {
        this();
        this.idsiniestro = idsiniestro;
    }

    public void setIdsiniestro(int idsiniestro) {
        this.idsiniestro = idsiniestro;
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

    /**
     * No rule ties bultosda to bultos here. Any int, including a negative value or one larger than
     * bultos, is stored as given.
     */
    public void setBultosda(int bultosda) {
        this.bultosda = bultosda;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public void setCheck(int check) {
        this.check = check;
    }

    public void setIdsiniestrogeneral(int idsiniestrogeneral) {
        this.idsiniestrogeneral = idsiniestrogeneral;
    }

    public int getIdsiniestro() {
        return idsiniestro;
    }

    /**
     * Null becomes "", so a bean built with the no-argument constructor yields an empty no_guia,
     * and callers that call String methods on the result do not get a NullPointerException.
     */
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

    /**
     * check is a plain int with no restricted range, and any value set is returned unchanged.
     */
    public int getCheck() {
        return check;
    }

    public int getIdsiniestrogeneral() {
        return idsiniestrogeneral;
    }
}
