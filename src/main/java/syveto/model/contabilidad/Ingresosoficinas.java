/*
 * Holds an importe and an idpersonal for the combination of idoficina, fecha and idcuentaingreso,
 * as a mutable bean implementing GenericModel. The constructor fills those three values and leaves
 * importe at 0.0 and idpersonal at 0.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

public class Ingresosoficinas implements GenericModel {
    private String idoficina;
    private Date fecha;
    private int idcuentaingreso;
    private double importe;
    private int idpersonal;
    public Ingresosoficinas(){
    }
    public Ingresosoficinas(String idoficina,Date fecha,int idcuentaingreso){
        this();
        this.idoficina=idoficina;
        this.fecha=fecha;
        this.idcuentaingreso=idcuentaingreso;
    }
    public void setIdoficina(String idoficina){
        this.idoficina=idoficina;
    }
    public void setFecha(Date fecha){
        this.fecha=fecha;
    }
    public void setIdcuentaingreso(int idcuentaingreso){
        this.idcuentaingreso=idcuentaingreso;
    }
    public void setImporte(double importe){
        this.importe=importe;
    }
    public void setIdpersonal(int idpersonal){
        this.idpersonal=idpersonal;
    }
    /**
     * Returns "" for a null idoficina. getFecha, by contrast, returns null when fecha was never
     * set and the stored Date itself otherwise.
     */
    public String getIdoficina(){
        if(idoficina==null) return "";
        return (idoficina);
    }
    public Date getFecha(){
        return (fecha);
    }
    public int getIdcuentaingreso(){
        return (idcuentaingreso);
    }
    public double getImporte(){
        return (importe);
    }
    public int getIdpersonal(){
        return (idpersonal);
    }
}
