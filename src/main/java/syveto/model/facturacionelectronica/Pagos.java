/*
 * Carries one row of payment data as plain state: String ids for the row and its invoice,
 * fechapago, formadepagop and monedap codes, serie and folio, monedadr and metododepagodr, an int
 * numparcialidad and four double amounts. Callers fill it through setters and read it back through
 * getters. No method computes, rounds or validates anything, and every String getter reads a null
 * field as "".
 */
package syveto.model.facturacionelectronica;

import syveto.core.GenericModel;

import java.util.Date;

public class Pagos implements GenericModel{

    public Pagos()
    {
        // Constructor defecto
    }
    
    /**
     * Sets only the row id; the other Strings read back as "", the doubles as 0.0, numparcialidad
     * as 0 and fechapago as null.
     */
    public Pagos(String idfacturaselectronicaspagos)
    {
        this();
        this.idfacturaselectronicaspagos=idfacturaselectronicaspagos;
    }

    public void setIdfacturaselectronicaspagos(String idfacturaselectronicaspagos) {this.idfacturaselectronicaspagos=idfacturaselectronicaspagos;}
    public void setIdfacturaselectronicas(String idfacturaselectronicas) {this.idfacturaselectronicas=idfacturaselectronicas;}
    public void setFechapago(Date fechapago) {this.fechapago=fechapago;}
    public void setFormadepagop(String formadepagop) {this.formadepagop=formadepagop;}
    public void setMonedap(String monedap) {this.monedap=monedap;}
    /**
     * Amounts are doubles, so 0.1 plus 0.2 gives 0.30000000000000004; any rounding for display or
     * output is up to the caller.
     */
    public void setMonto(double monto) {this.monto=monto;}
    public void setSerie(String serie) {this.serie=serie;}
    public void setFolio(String folio) {this.folio=folio;}
    public void setMonedadr(String monedadr) {this.monedadr=monedadr;}
    public void setMetododepagodr(String metododepagodr) {this.metododepagodr=metododepagodr;}
    public void setNumparcialidad(int numparcialidad) {this.numparcialidad=numparcialidad;}
    /**
     * impsaldoant, imppagado and impsaldoinsoluto are stored independently: setting 1000.0 and
     * 400.0 on the first two leaves impsaldoinsoluto at its last set value, not 600.0.
     */
    public void setImpsaldoant(double impsaldoant) {this.impsaldoant=impsaldoant;}
    public void setImppagado(double imppagado) {this.imppagado=imppagado;}
    public void setImpsaldoinsoluto(double impsaldoinsoluto) {this.impsaldoinsoluto=impsaldoinsoluto;}

    /**
     * Both ids are Strings here, and an unset or null id reads as "", so an empty result means the
     * setter was never called or was given null.
     */
    public String getIdfacturaselectronicaspagos() {if(idfacturaselectronicaspagos==null) return "";return idfacturaselectronicaspagos;}
    public String getIdfacturaselectronicas() {if(idfacturaselectronicas==null) return "";return idfacturaselectronicas;}
    /**
     * Unlike the String getters, getFechapago returns null when no date was set.
     */
    public Date getFechapago() {return fechapago;}
    public String getFormadepagop() {if(formadepagop==null) return "";return formadepagop;}
    public String getMonedap() {if(monedap==null) return "";return monedap;}
    public double getMonto() {return monto;}
    public String getSerie() {if(serie==null) return "";return serie;}
    public String getFolio() {if(folio==null) return "";return folio;}
    public String getMonedadr() {if(monedadr==null) return "";return monedadr;}
    public String getMetododepagodr() {if(metododepagodr==null) return "";return metododepagodr;}
    public int getNumparcialidad() {return numparcialidad;}
    public double getImpsaldoant() {return impsaldoant;}
    public double getImppagado() {return imppagado;}
    public double getImpsaldoinsoluto() {return impsaldoinsoluto;}
    // Atributos
    private String idfacturaselectronicaspagos;
    private String idfacturaselectronicas;
    private Date fechapago;
    private String formadepagop;
    private String monedap;
    private double monto;
    private String serie;
    private String folio;
    private String monedadr;
    private String metododepagodr;
    private int numparcialidad;
    private double impsaldoant;
    private double imppagado;
    private double impsaldoinsoluto;
}
