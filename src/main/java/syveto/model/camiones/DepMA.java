/*
 * Holds one record keyed by a String nodep, with unidad, operador, fecha, hora, idoficina, total,
 * no_guia and tipo. It also carries two groups of numbers (nopreliq with personapreliq, and noliq
 * with personaliq and anioliq), followed by idinforme and tipounidad. Depositos.getObjDepMA builds
 * a DepMA with only nodep set and passes it to DepMADao.find, so the single-argument constructor
 * serves as the lookup key. Every String getter maps null to "", while fecha and hora are returned
 * as stored and may be null.
 */
package syveto.model.camiones;

import syveto.core.GenericModelMA;

import java.util.Date;

public class DepMA implements GenericModelMA 
{

	private String nodep;
	
	private String unidad;
	private String operador;
	private Date fecha;
	private Date hora;
	
	private String idoficina;
	private double total;
	private String no_guia;
	
	private int tipo;
	
	private int nopreliq;
	private int personapreliq;
	
	private int noliq;
	private int personaliq;
	private int anioliq;
	
	private int idinforme;
	private int tipounidad;
	
	public DepMA(){		
	}

	/**
	 * Sets only nodep, leaving total at 0.0, tipo at 0 and every other field at its default;
	 * Depositos relies on this form to request a record by nodep.
	 */
	public DepMA(String nodep){
		this();
		this.nodep=nodep;
	}

    public void setNodep(String nodep) {
    	this.nodep = nodep;
    }
    
    public void setUnidad(String unidad){
    	this.unidad = unidad;
    }
    
    public void setOperador(String operador){
    	this.operador = operador;
    }
    
    public void setFecha(Date fecha){
    	this.fecha = fecha;
    }
    
    public void setHora(Date hora){
    	this.hora = hora;
    }
    
    public void setIdoficina(String idoficina) {
    	this.idoficina = idoficina;
    }    
    
    public void setTotal(double total){
    	this.total = total;
    }
    
    public void setNo_guia(String no_guia){
    	this.no_guia = no_guia;
    }
    
    public void setTipo(int tipo){
    	this.tipo = tipo;
    }
    
    public void setNopreliq(int nopreliq) {
    	this.nopreliq = nopreliq;
    }
    
    public void setPersonapreliq(int personapreliq) {
    	this.personapreliq = personapreliq;
    }
    
    public void setNoliq(int noliq){
    	this.noliq = noliq;
    }
    
    public void setPersonaliq(int personaliq){
    	this.personaliq = personaliq;
    }
    
    public void setAnioliq(int anioliq) {
    	this.anioliq = anioliq;
    }
    
    public void setIdinforme(int idinforme) {
    	this.idinforme = idinforme;
    }
    
    public void setTipounidad(int tipounidad) {
    	this.tipounidad = tipounidad;
    }

    /**
     * Returns "" for null, so a DepMA made with the empty constructor still yields a usable key
     * string rather than null.
     */
    public String getNodep()  {
    	if(nodep==null){
			return "";
		}
    	return nodep;
    }
    
    public String getUnidad(){
    	if(unidad==null){
			return "";
		}
    	return unidad;
    }
    
    public String getOperador(){
    	if(operador==null){
    		return "";
    	}
    	return operador;
    }
    
    public Date getFecha(){
    	return fecha;
    }
    
    public Date getHora(){
    	return hora;
    }
    
    public String getIdoficina()  {
    	if(idoficina==null){
			return "";
		}
    	return idoficina;
    }
    
    /**
     * The field is a primitive double, so an unset total reads as 0.0 rather than null.
     */
    public double getTotal(){
    	return total;
    }
    
    public String getNo_guia(){
    	if(no_guia==null){
    		return "";
    	}
    	return no_guia;
    }
    
    public int getTipo(){
    	return tipo;
    }
    
    public int getNopreliq()  {
    	return nopreliq;
    }
    
    public int getPersonapreliq()  {
    	return personapreliq;
    }
    
    public int getNoliq(){
    	return noliq;
    }
    
    public int getPersonaliq(){
    	return personaliq;
    }
    
    public int getAnioliq()  {
    	return anioliq;
    }
    
    public int getIdinforme()  {
    	return idinforme;
    }
    
    public int getTipounidad()  {
    	return tipounidad;
    }

}
