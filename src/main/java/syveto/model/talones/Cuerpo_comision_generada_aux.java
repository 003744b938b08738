/*
 * Carries exactly the same fourteen fields, constructors and accessors as
 * Cuerpo_comision_generada, under a separate type that shares only the GenericModel interface with
 * it. Because neither class extends the other, moving a row between the two means copying each
 * field through its getter and setter. Like its twin, it only stores values and computes nothing.
 * Its one String getter returns an empty string for null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Cuerpo_comision_generada_aux implements GenericModel {
    /**
     * Field names and types match the twin class one for one. A field added to or changed in only
     * one of them would make copies between the two lose data.
     */
    private int idcomision_sucursales;
    private String idoficina;
    private int idpuesto;
    private int idpersonal;
    private double porcentaje;
    /**
     * N_talones is an int count with no check, so negative values are stored unchanged.
     */
    private int n_talones;
    private double importeseguro;
    private double dolar;
    private double comision_favor;
    private double comision_contra;
    /**
     * Diferencia_actual is set only through its setter; it is never recomputed from the favor and
     * contra amounts.
     */
    private double diferencia_actual;
    private int es_jefe;
    private int suc_age;
    private double comision_adicional;

    public Cuerpo_comision_generada_aux()
    {
    }

    /**
     * Sets the four ids only. An instance built this way still reports 0.0 for every amount until
     * the setters run.
     */
    public Cuerpo_comision_generada_aux(int idcomision_sucursales,String idoficina,int idpuesto,int idpersonal)
    {
        this();
        this.idcomision_sucursales = idcomision_sucursales;
        this.idoficina = idoficina;
        this.idpuesto = idpuesto;
        this.idpersonal = idpersonal;

    }

    public void setIdcomision_sucursales(int idcomision_sucursales)
    {
        this.idcomision_sucursales = idcomision_sucursales;
    }


    public void setIdoficina(String idoficina)
    {
        this.idoficina = idoficina;
    }


    public void setIdpuesto(int idpuesto)
    {
        this.idpuesto = idpuesto;
    }


    public void setIdpersonal(int idpersonal)
    {
        this.idpersonal = idpersonal;
    }


    public void setPorcentaje(double porcentaje)
    {
        this.porcentaje = porcentaje;
    }


    public void setN_talones(int n_talones)
    {
        this.n_talones = n_talones;
    }


    public void setImporteseguro(double importeseguro)
    {
        this.importeseguro = importeseguro;
    }


    public void setDolar(double dolar)
    {
        this.dolar = dolar;
    }


    public void setComision_favor(double comision_favor)
    {
        this.comision_favor = comision_favor;
    }


    public void setComision_contra(double comision_contra)
    {
        this.comision_contra = comision_contra;
    }


    public void setDiferencia_actual(double diferencia_actual)
    {
        this.diferencia_actual = diferencia_actual;
    }


    public void setEs_jefe(int es_jefe)
    {
        this.es_jefe = es_jefe;
    }


    public void setSuc_age(int suc_age)
    {
        this.suc_age = suc_age;
    }


    public void setComision_adicional(double comision_adicional)
    {
        this.comision_adicional = comision_adicional;
    }


    public int getIdcomision_sucursales()
    {
        return this.idcomision_sucursales;
    }


    public String getIdoficina()
    {
        // Returns "" when idoficina was never set or was set to null, the same as in the twin
        // class.
        if(this.idoficina == null)
            return "";
        return this.idoficina;
    }


    public int getIdpuesto()
    {
        return this.idpuesto;
    }


    public int getIdpersonal()
    {
        return this.idpersonal;
    }


    public double getPorcentaje()
    {
        return this.porcentaje;
    }


    public int getN_talones()
    {
        return this.n_talones;
    }


    public double getImporteseguro()
    {
        return this.importeseguro;
    }


    public double getDolar()
    {
        return this.dolar;
    }


    public double getComision_favor()
    {
        return this.comision_favor;
    }


    public double getComision_contra()
    {
        return this.comision_contra;
    }


    public double getDiferencia_actual()
    {
        return this.diferencia_actual;
    }


    public int getEs_jefe()
    {
        return this.es_jefe;
    }


    public int getSuc_age()
    {
        return this.suc_age;
    }


    public double getComision_adicional()
    {
        // This is the last field in the shared layout and reads 0.0 when unset.
        return this.comision_adicional;
    }


}
