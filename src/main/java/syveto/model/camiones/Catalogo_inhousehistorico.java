/*
 * Holds one history entry for the catalog record modeled by Catalogo_inhouse. It repeats all of
 * that record's fields and adds its own key, a date and time for the entry, an ip_instruccion
 * string and an int tipomovimiento. Nothing here copies values from a Catalogo_inhouse, so whoever
 * builds an entry must call each setter, including the audit and history timestamps. The String
 * getters, ip_instruccion among them, return "" instead of null, while the Date getters may return
 * null.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Catalogo_inhousehistorico implements GenericModel{
    private int	idhistorico;
    /**
     * idinhouse is separate from idhistorico, so many history entries can share one idinhouse,
     * each with its own idhistorico.
     */
    private int	idinhouse;
    private String	idoficina;
    private String	nombre;
    private int	idcliente;
    private String	idoficinacliente;
    private int	estatusih;
    private int	estatusrend;	
    //auditoria
    private int idpersonalalta;
    private Date fechaalta;
    private Date horaalta;
    private int idpersonalmod;
    private Date fechamod;
    private Date horamod;
    /**
     * The history timestamp is a third date/time pair, independent of the alta and mod pairs.
     * Setting one pair never fills in another.
     */
    private Date fecha_historico;
    private Date hora_historico;
    private String ip_instruccion;
    /**
     * tipomovimiento takes any int the setter is given. No range or code check is made here.
     */
    private int tipomovimiento;

    public Catalogo_inhousehistorico(){
    }

    public Catalogo_inhousehistorico(int idhistorico){
	// Only idhistorico is set here. idinhouse and all other fields stay at their defaults (0 or
	// null) until their setters run.
	this();
        this.idhistorico = idhistorico;
    }   

    public void setIdhistorico(int var) {
        this.idhistorico = var;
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

    public void setFecha_historico(Date var) {
        this.fecha_historico = var;
    }

    public void setHora_historico(Date var) {
        this.hora_historico = var;
    }

    public void setIp_instruccion(String var) {
        this.ip_instruccion = var;
    }

    public void setTipomovimiento(int var) {
        this.tipomovimiento = var;
    }

    public int getIdhistorico() {
        return this.idhistorico;
    }

    public int getIdinhouse() {
        return this.idinhouse;
    }

    public String getIdoficina() {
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

    public Date getFecha_historico() {
        return this.fecha_historico;
    }

    public Date getHora_historico() {
        return this.hora_historico;
    }

    public String getIp_instruccion() {
		// Like the other String getters, this maps a null ip_instruccion to "".
		if(this.ip_instruccion==null)
			return "";
        return this.ip_instruccion;
    }

    public int getTipomovimiento() {
        return this.tipomovimiento;
    }

}
