/*
 * Carries one row of amounts keyed by an aguinaldo id and a personnel id: status, type, salary,
 * days, a complement salary and two complement amounts. It only holds values. None of the double
 * fields is computed from the others here, so any relation between them must be kept by the code
 * that fills them. The two-argument constructor sets only the two ids, and every other field
 * starts at 0.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

public class Complementoaguinaldo implements GenericModel{
    private int idaguinaldo;
    private int idpersonal;
    private int estatus;
    private double sueldo;
    /**
     * dias is a double, so a fractional day count such as 7.5 is kept exactly as given.
     */
    private double dias;
    private double sueldocomplemento;
    private double compaguinaldo;
    /**
     * tipo is a plain int with no range check, so any value is accepted, including 0 when it was
     * never set.
     */
    private int tipo;
    private double complemento;
    
    // Constructor básico.
    public Complementoaguinaldo(){
    }
    
    public Complementoaguinaldo(int idaguinaldo, int idpersonal){
        this();
        this.idaguinaldo = idaguinaldo;
        this.idpersonal = idpersonal;
    }
    
    // SETTERS
    public void setIdaguinaldo(int idaguinaldo){
        this.idaguinaldo = idaguinaldo;
    }
    
    public void setIdpersonal(int idpersonal){
        this.idpersonal = idpersonal;
    }
    
    public void setEstatus(int estatus){
        this.estatus = estatus;
    }
    
    public void setSueldo(double sueldo){
        this.sueldo = sueldo;
    }
    
    public void setDias(double dias){
        this.dias = dias;
    }
    
    public void setSueldocomplemento(double sueldocomplemento){
        this.sueldocomplemento = sueldocomplemento;
    }
    
    public void setCompaguinaldo(double compaguinaldo){
        this.compaguinaldo = compaguinaldo;
    }
    
    public void setTipo(int tipo){
        this.tipo = tipo;
    }

    public void setComplemento(double complemento){
        this.complemento = complemento;
    }    
    
    // GETTERS
    public int getIdaguinaldo(){
        return this.idaguinaldo;
    }
    
    public int getIdpersonal(){
        return this.idpersonal;
    }
    
    public int getEstatus(){
        return this.estatus;
    }
    
    public double getSueldo(){
        return this.sueldo;
    }
    
    public double getDias(){
        return this.dias;
    }
    
    public double getSueldocomplemento(){
        return this.sueldocomplemento;
    }

    public double getCompaguinaldo(){
        return this.compaguinaldo;
    }
    
    public int getTipo(){
        return tipo;
    }
    
    public double getComplemento(){
        return this.complemento;
    }
}
