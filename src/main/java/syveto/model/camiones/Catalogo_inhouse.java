/*
 * Holds one catalog record as a mutable bean: an int key, office and client references, a name,
 * two int status codes, and audit fields for who created and last changed it and when. Values go
 * in only through the setters or the key constructor and come out through the getters. Nothing is
 * validated or derived. The three String getters turn a null field into an empty string, so
 * callers can compare or concatenate without null checks. Int fields default to 0, and the Date
 * getters return null until they are set.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Catalogo_inhouse implements GenericModel{
    private int	idinhouse;
    private String	idoficina;
    private String	nombre;
    private int	idcliente;
    private String	idoficinacliente;
    private int	estatusih;
    private int	estatusrend;	
    //auditoria
    private int idpersonalalta;
    /**
     * Date and time of creation are kept as two separate Date fields, and nothing here merges
     * them, so code that writes one must also write the other.
     */
    private Date fechaalta;
    private Date horaalta;
    private int idpersonalmod;
    private Date fechamod;
    private Date horamod;

    public Catalogo_inhouse(){
    }

    public Catalogo_inhouse(int idinhouse){
	// The no-arg constructor does nothing, so every field except the key keeps its Java default: 0
	// for ints and null for Strings and Dates.
	this();
        this.idinhouse = idinhouse;
    }   

    public void setIdinhouse(int var) {
        this.idinhouse = var;
    }

    public void setIdoficina(String var) {
        this.idoficina = var;
    }

    public void setNombre(String var) {
        this.nombre = var;
    }

    public void setIdcliente(int var) {
        this.idcliente = var;
    }

    public void setIdoficinacliente(String var) {
        this.idoficinacliente = var;
    }

    public void setEstatusih(int var) {
        this.estatusih = var;
    }

    public void setEstatusrend(int var) {
        this.estatusrend = var;
    }

    public void setIdpersonalalta(int var) {
        this.idpersonalalta = var;
    }

    public void setFechaalta(Date var) {
        this.fechaalta = var;
    }

    public void setHoraalta(Date var) {
        this.horaalta = var;
    }

    public void setIdpersonalmod(int var) {
        this.idpersonalmod = var;
    }

    public void setFechamod(Date var) {
        this.fechamod = var;
    }

    public void setHoramod(Date var) {
        this.horamod = var;
    }


    public int getIdinhouse() {
        return this.idinhouse;
    }

    public String getIdoficina() {
		// A null office id comes back as "", so an unset value and an empty one look the same to
		// callers.
		if(this.idoficina==null)
			return "";
        return this.idoficina;
    }

    public String getNombre() {
		if(this.nombre==null)
			return "";
        return this.nombre;
    }

    public int getIdcliente() {
        return this.idcliente;
    }

    public String getIdoficinacliente() {
		if(this.idoficinacliente==null)
			return "";
        return this.idoficinacliente;
    }

    public int getEstatusih() {
        return this.estatusih;
    }

    public int getEstatusrend() {
        return this.estatusrend;
    }

    public int getIdpersonalalta() {
        return this.idpersonalalta;
    }

    public Date getFechaalta() {
        // The stored Date reference itself is returned, so calling a mutator such as setTime on it
        // changes this record as well.
        return this.fechaalta;
    }

    public Date getHoraalta() {
        return this.horaalta;
    }

    public int getIdpersonalmod() {
        return this.idpersonalmod;
    }

    public Date getFechamod() {
        return this.fechamod;
    }

    public Date getHoramod() {
        return this.horamod;
    }

}
