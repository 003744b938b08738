/*
 * Plain mutable bean with six fields, each set and read through its own setter and getter, with no
 * validation and no rules linking one field to another; only the String getters change what they
 * return.
 */
package syveto.model.sitiocastores;

import syveto.core.GenericModel;

public class M_ccliente implements GenericModel {

    private int idm;
    private int pid;
    private String menu;
    private String link;
    private int orden;
    private int estatus;

    public M_ccliente() {
    }

    /**
     * Sets only idm; pid, orden and estatus stay 0 and menu and link stay null until their setters
     * run.
     */
    public M_ccliente(int p_idm) {
	this();
	this.idm = p_idm;
    }

    public void setIdm(int p_idm) {
	this.idm = p_idm;
    }

    public void setPid(int p_pid) {
	this.pid = p_pid;
    }

    public void setMenu(String p_menu) {
	this.menu = p_menu;
    }

    public void setLink(String p_link) {
	this.link = p_link;
    }

    public void setOrden(int p_orden) {
	this.orden = p_orden;
    }

    public void setEstatus(int p_estatus) {
	this.estatus = p_estatus;
    }

    public int getIdm() {
	return idm;
    }

    public int getPid() {
	return pid;
    }

    /**
     * A null menu reads back as an empty string, so callers can concatenate or compare it without
     * a null check; getLink works the same way.
     */
    public String getMenu() {
	if ( menu == null) return "";
	return menu;
    }

    public String getLink() {
	if ( link == null) return "";
	return link;
    }

    public int getOrden() {
	return orden;
    }

    public int getEstatus() {
	return estatus;
    }
}
