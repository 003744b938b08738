/*
 * Bean holding a numeric range and a percentage. The two-argument constructor sets valorinicio and
 * valorfinal as the key and leaves porcentaje at 0.0.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Faltanterangos implements GenericModel{

    private double valorinicio;
    private double valorfinal;
    private double porcentaje;

    public Faltanterangos() {
    }
    /**
     * No check orders the bounds, so new Faltanterangos(10.0, 5.0) is stored as given, with
     * valorinicio above valorfinal.
     */
    public Faltanterangos(double pKey1, double pKey2) {
        this();
        this.valorinicio =  pKey1;
        this.valorfinal =  pKey2;
    }
    public void setValorinicio(double valorinicio) {
        this.valorinicio = valorinicio;
    }
    public void setValorfinal(double valorfinal) {
        this.valorfinal = valorfinal;
    }
    public void setPorcentaje(double porcentaje) {
        this.porcentaje = porcentaje;
    }
    
    public double getValorinicio() {
        return valorinicio;
    }
    public double getValorfinal() {
        return valorfinal;
    }
    public double getPorcentaje() {
        return porcentaje;
    }
    
}
