CREATE DATABASE IF NOT EXISTS siat;

CREATE TABLE siat.actividad_cancelada (
  idactividadcancelada INT NOT NULL AUTO_INCREMENT,
  idinspeccionllanta INT,
  idllanta INT,
  idactividad INT,
  idunidad INT,
  idtipounidad INT,
  idpersonal INT,
  motivo VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idactividadcancelada)
);

CREATE TABLE siat.actividades (
  idactividad INT,
  idparametro INT,
  clave VARCHAR(255),
  idverbo INT,
  idpalabra INT,
  nombre VARCHAR(255),
  detalle VARCHAR(255),
  tiempo INT,
  costo DOUBLE,
  idsubgrupo INT,
  preventivo INT,
  estatus INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  actividadsimultanea INT,
  aplicaa INT,
  costoexterno DOUBLE,
  codfalla INT,
  conteos INT,
  esforanea INT,
  PRIMARY KEY (idactividad)
);

CREATE TABLE siat.actividadescanceladas (
  idactividad INT,
  idordenservicio INT,
  idmotivo INT,
  idestatus INT,
  observaciones VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idactividad, idordenservicio)
);

CREATE TABLE siat.actividadesordenhistorico (
  idactividadesordenhistorico INT,
  ordenservicio INT,
  ordenservicionueva INT,
  idactividadorden INT,
  idactividadordennueva INT,
  PRIMARY KEY (idactividadesordenhistorico)
);

CREATE TABLE siat.actividadespendientes (
  idordenservicio INT,
  idactividadorden INT,
  idactividad INT,
  estatus INT,
  unidad INT,
  tipounidad INT,
  accidentado INT,
  PRIMARY KEY (idordenservicio, idactividadorden)
);

CREATE TABLE siat.actividadesporchecklist (
  idactividadesporchecklist INT NOT NULL AUTO_INCREMENT,
  idchecklist INT,
  idconcepto INT,
  idactividad INT,
  idtipoestado INT,
  cumple INT,
  motivo VARCHAR(255),
  PRIMARY KEY (idactividadesporchecklist)
);

CREATE TABLE siat.actividadinspeccionllanta (
  idactividadinspeccionllanta INT,
  idporinspeccionar INT,
  idllanta INT,
  idactividad INT,
  PRIMARY KEY (idactividadinspeccionllanta)
);

CREATE TABLE siat.actividadorden (
  idactividadorden INT,
  folio VARCHAR(255),
  tabla VARCHAR(255),
  idorden INT,
  idactividad INT,
  PRIMARY KEY (idactividadorden)
);

CREATE TABLE siat.actividadorden0121 (
  idordenservicio INT,
  idactividad INT,
  folio VARCHAR(100),
  idmecanico INT,
  fechainicio DATE,
  horainicio TIME,
  fechafin DATE,
  horafin TIME,
  costomo DOUBLE,
  descuentomo DOUBLE,
  estatus INT,
  observaciones VARCHAR(255),
  cantidad INT,
  costoexterno DOUBLE,
  costorefaccion DOUBLE,
  costomanodeobra DOUBLE,
  costobandera DOUBLE,
  costototal DOUBLE,
  factura INT,
  atenciona VARCHAR(255),
  idunidadcargo INT,
  idtipounidadcargo INT,
  idtipofolio INT,
  iva DOUBLE,
  PRIMARY KEY (idordenservicio, idactividad, folio)
);

CREATE TABLE siat.actividadordeninspeccion0121 (
  idordenservicio INT,
  folioorden VARCHAR(100),
  idactividad INT,
  folioactividad VARCHAR(100),
  identrada INT,
  idcategoria INT,
  idestatus INT,
  cumplenocumple INT,
  idmotivo INT,
  biendañado INT,
  fecha DATE,
  hora TIME,
  idtipo INT,
  PRIMARY KEY (idordenservicio, folioorden, idactividad, folioactividad, identrada)
);

CREATE TABLE siat.actividadtaller (
  idactividad INT,
  idtaller INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idactividad, idtaller)
);

CREATE TABLE siat.activpaqservicio (
  id INT,
  idpaquete INT,
  idactividad INT,
  PRIMARY KEY (id)
);

CREATE TABLE siat.actualizacioninspeccion (
  idactualizacion INT,
  idinspeccion INT,
  tipocargo INT,
  cargoa INT,
  importe DOUBLE,
  idintercambio INT,
  estatus INT,
  idautoriza INT,
  fechamod DATE,
  horamod TIME,
  idllanta INT,
  idvale INT,
  PRIMARY KEY (idactualizacion, idinspeccion)
);

CREATE TABLE siat.almacen (
  idalmacen INT,
  nombre VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  idtaller INT,
  PRIMARY KEY (idalmacen)
);

CREATE TABLE siat.almacen_por_personal (
  idalmacen INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idpersonal)
);

CREATE TABLE siat.anticipos (
  idanticipo INT,
  clave VARCHAR(255),
  tipo INT,
  idactividadorden INT,
  idactividad INT,
  tipoactividad INT,
  costo DOUBLE,
  porcentaje DOUBLE,
  idmecanico INT,
  idautoriza INT,
  estatus INT,
  fechamod DATE,
  horamod TIME,
  observaciones VARCHAR(255),
  idnomina INT,
  anionomina INT,
  cancelaa INT,
  PRIMARY KEY (idanticipo)
);

CREATE TABLE siat.aperturaunidadescargadas (
  idnotificacion INT NOT NULL AUTO_INCREMENT,
  idordenservicio INT,
  idunidad INT,
  idtipounidad INT,
  idtipodaño INT,
  tiemporeparacion INT,
  rompersellos INT,
  movermercancia INT,
  idpersonalemisor INT,
  idpersonalreceptor INT,
  fechae DATE,
  horae TIME,
  mensaje VARCHAR(255),
  fechar DATE,
  horar TIME,
  countcorreo INT,
  fechacorreo DATE,
  horacorreo TIME,
  estatus INT,
  PRIMARY KEY (idnotificacion, idordenservicio, idunidad, idtipounidad)
);

CREATE TABLE siat.atenciona (
  idatencion INT,
  idpersonal INT,
  idoficina VARCHAR(255),
  status INT,
  captura INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idatencion)
);

CREATE TABLE siat.autorizacionactividades0121 (
  idordenservicio INT,
  idactividad INT,
  idautorizo INT,
  idtipoautorizacion INT,
  observaciones VARCHAR(255),
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idordenservicio, idactividad, fecha, hora)
);

CREATE TABLE siat.autorizaciones (
  tipomovimiento INT,
  nomovimiento INT,
  idautorizo INT,
  idtipoautorizacion INT,
  idpersonal INT,
  observaciones VARCHAR(255),
  fecha DATE,
  hora TIME,
  idautsistema INT,
  PRIMARY KEY (tipomovimiento, nomovimiento, idtipoautorizacion, hora, idautsistema)
);

CREATE TABLE siat.autorizaciones_llantas (
  idautorizacionllanta INT NOT NULL AUTO_INCREMENT,
  idmovimiento INT,
  idtipo INT,
  idautoriza1 INT,
  idautoriza2 INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idautorizacionllanta)
);

CREATE TABLE siat.autorizaciones_ventas (
  idautorizacion INT NOT NULL AUTO_INCREMENT,
  idtipo INT,
  idllanta INT,
  idautoriza1 INT,
  idautoriza2 INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idautorizacion)
);

CREATE TABLE siat.autorizacionordenservicio (
  idautorizacion INT,
  idordenservicio INT,
  idautorizo INT,
  idcapturo INT,
  fecha DATE,
  hora TIME,
  enviado INT,
  PRIMARY KEY (idautorizacion, idordenservicio)
);

CREATE TABLE siat.cargosservicios (
  idcargo INT,
  nombre VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idcargo)
);

CREATE TABLE siat.carroceria (
  idcarroceria INT,
  nserie VARCHAR(255),
  idunidad INT,
  idsocio INT,
  idclasificacioncarroceria INT,
  tipo_carroceria VARCHAR(255),
  estatus INT,
  idmarca INT,
  modelo VARCHAR(255),
  serie_prov VARCHAR(255),
  idactividad INT,
  idinterior INT,
  idexterior INT,
  idtoldo INT,
  idmarco_trasero INT,
  largo_e VARCHAR(255),
  ancho_e VARCHAR(255),
  alto_e VARCHAR(255),
  largo_i VARCHAR(255),
  ancho_i VARCHAR(255),
  alto_i VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  idtipounidad INT,
  socio_prestamo INT,
  noeconomico_unidad INT,
  ubicacion VARCHAR(255),
  coplargo_e VARCHAR(255),
  copancho_e VARCHAR(255),
  copalto_e VARCHAR(255),
  coplargo_i VARCHAR(255),
  copancho_i VARCHAR(255),
  copalto_i VARCHAR(255),
  observaciones VARCHAR(255),
  PRIMARY KEY (idcarroceria)
);

CREATE TABLE siat.carroceriahistoricogral (
  idmovimiento INT NOT NULL AUTO_INCREMENT,
  idcarroceria INT,
  nserie VARCHAR(255),
  idunidad INT,
  idsocio INT,
  idclasificacioncarroceria INT,
  tipo_carroceria VARCHAR(255),
  estatus INT,
  idmarca INT,
  modelo VARCHAR(255),
  serie_prov VARCHAR(255),
  idactividad INT,
  idinterior INT,
  idexterior INT,
  idtoldo INT,
  idmarco_trasero INT,
  largo_e VARCHAR(255),
  ancho_e VARCHAR(255),
  alto_e VARCHAR(255),
  largo_i VARCHAR(255),
  ancho_i VARCHAR(255),
  alto_i VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  idtipounidad INT,
  socio_prestamo INT,
  noeconomico_unidad INT,
  ubicacion VARCHAR(255),
  coplargo_e VARCHAR(255),
  copancho_e VARCHAR(255),
  copalto_e VARCHAR(255),
  coplargo_i VARCHAR(255),
  copancho_i VARCHAR(255),
  copalto_i VARCHAR(255),
  observaciones VARCHAR(255),
  PRIMARY KEY (idmovimiento)
);

CREATE TABLE siat.catalogo_elementos (
  id_catalogo_elementos INT,
  nombre_elemento VARCHAR(255),
  tipo INT,
  estatus INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (id_catalogo_elementos)
);

CREATE TABLE siat.catalogodictamen (
  iddictamen INT NOT NULL AUTO_INCREMENT,
  dictamen VARCHAR(255),
  estatus INT,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  PRIMARY KEY (iddictamen)
);

CREATE TABLE siat.catalogofallas (
  idfalla INT NOT NULL AUTO_INCREMENT,
  falla VARCHAR(255),
  grupo VARCHAR(255),
  estatus INT,
  fechaalta DATE,
  horaalta TIME,
  idpersonalalta INT,
  PRIMARY KEY (idfalla)
);

CREATE TABLE siat.catalogoherramientas (
  idherramienta INT NOT NULL AUTO_INCREMENT,
  herramienta VARCHAR(255),
  idpersonal INT,
  fechaalta DATE,
  horaalta TIME,
  status INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idherramienta)
);

CREATE TABLE siat.categoriastareaschecklist (
  idcategoria INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  estatus INT,
  tipo INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idcategoria)
);

CREATE TABLE siat.checklist (
  idllanta INT,
  seleccionada INT,
  PRIMARY KEY (idllanta)
);

CREATE TABLE siat.clase_llanta (
  idclase_llanta INT,
  nombre VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idclase_llanta)
);

CREATE TABLE siat.clasesunidades (
  idclase INT,
  nombreclase VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idclase)
);

CREATE TABLE siat.clientes_socios (
  idcliente INT,
  rfc VARCHAR(255),
  razonsocial VARCHAR(255),
  apepaterno VARCHAR(255),
  apematerno VARCHAR(255),
  nombre VARCHAR(255),
  calle VARCHAR(255),
  noexterior VARCHAR(255),
  nointerior VARCHAR(255),
  colonia VARCHAR(255),
  delegacion VARCHAR(255),
  cp VARCHAR(255),
  idciudad INT,
  tel1 VARCHAR(255),
  nextel VARCHAR(255),
  estatus INT,
  esnacional INT,
  dependencia INT,
  diascredito INT,
  ultimacompra DATE,
  ultimopago DATE,
  limitecom DOUBLE,
  limitecred DOUBLE,
  cargos DOUBLE,
  abonos DOUBLE,
  e_mail VARCHAR(255),
  web VARCHAR(255),
  tipoprov INT,
  porc_iva DOUBLE,
  porc_retencion DOUBLE,
  fechanacimiento DATE,
  curp VARCHAR(255),
  idpersonal INT,
  fecha DATE,
  hora TIME,
  cuenta VARCHAR(255),
  observaciones VARCHAR(255),
  essocio INT,
  metodopago INT,
  nocuentapago VARCHAR(255),
  PRIMARY KEY (idcliente)
);

CREATE TABLE siat.clientesllantas (
  idcliente INT,
  rfc VARCHAR(255),
  razonsocial VARCHAR(255),
  apepaterno VARCHAR(255),
  apematerno VARCHAR(255),
  nombre VARCHAR(255),
  calle VARCHAR(255),
  noexterior VARCHAR(255),
  nointerior VARCHAR(255),
  colonia VARCHAR(255),
  delegacion VARCHAR(255),
  cp VARCHAR(255),
  idciudad INT,
  tel1 VARCHAR(255),
  nextel VARCHAR(255),
  estatus INT,
  esnacional INT,
  dependencia INT,
  diascredito INT,
  ultimacompra DATE,
  ultimopago DATE,
  limitecom DOUBLE,
  limitecred DOUBLE,
  cargos DOUBLE,
  abonos DOUBLE,
  e_mail VARCHAR(255),
  web VARCHAR(255),
  tipoprov INT,
  porc_iva DOUBLE,
  porc_retencion DOUBLE,
  fechanacimiento DATE,
  curp VARCHAR(255),
  idpersonal INT,
  fecha DATE,
  hora TIME,
  cuenta VARCHAR(255),
  observaciones VARCHAR(255),
  tipocambio DOUBLE,
  controltipocambio INT,
  idtipoproveedor INT,
  PRIMARY KEY (idcliente)
);

CREATE TABLE siat.codigoplacas (
  idcodigo INT NOT NULL AUTO_INCREMENT,
  folio VARCHAR(255),
  estatus INT,
  idmotivo INT,
  idunidad INT,
  idtipounidad INT,
  idpersonal INT,
  fechaalta DATE,
  horaalta TIME,
  fechamod DATE,
  horamod TIME,
  observaciones VARCHAR(255),
  PRIMARY KEY (idcodigo)
);

CREATE TABLE siat.conceptoschecklist (
  idconcepto INT NOT NULL AUTO_INCREMENT,
  folioconcepto INT,
  nombre VARCHAR(255),
  idcategoria INT,
  aplicaunidad INT,
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idconcepto)
);

CREATE TABLE siat.contrarecibo (
  idcontrarecibo INT,
  idfacturaorden INT,
  folio VARCHAR(255),
  fechaemision DATE,
  idproveedor INT,
  fecha DATE,
  hora TIME,
  idpersonal INT,
  subtotal DOUBLE,
  iva DOUBLE,
  retencion DOUBLE,
  descuento DOUBLE,
  total DOUBLE,
  idestatus INT,
  fechaparapago DATE,
  pagoanticipado INT,
  tipo INT,
  idmoneda INT,
  impresion INT,
  PRIMARY KEY (idcontrarecibo)
);

CREATE TABLE siat.correosaperturaunidades (
  idunidad INT,
  idtipounidad INT,
  countcorreo INT,
  estatus INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idunidad, idtipounidad)
);

CREATE TABLE siat.croquis (
  idcroquis INT NOT NULL AUTO_INCREMENT,
  numllantasrefaccion INT,
  nombre VARCHAR(255),
  PRIMARY KEY (idcroquis)
);

CREATE TABLE siat.croquiseje (
  idcroquisejes INT NOT NULL AUTO_INCREMENT,
  idcroquis INT,
  ideje INT,
  numeroeje INT,
  PRIMARY KEY (idcroquisejes, idcroquis, ideje)
);

CREATE TABLE siat.croquisunidad (
  idunidad INT,
  idtipounidad INT,
  idcroquis INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idunidad, idtipounidad)
);

CREATE TABLE siat.cuerporevision (
  idfolio INT,
  unidad INT,
  idtipounidad INT,
  idllanta INT,
  idquehacer INT,
  causa VARCHAR(255),
  precio DOUBLE,
  milimetraje DOUBLE,
  parches DOUBLE,
  tipo VARCHAR(255),
  km DOUBLE,
  idsocio INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  identrada INT,
  PRIMARY KEY (idfolio, unidad, idtipounidad, idllanta)
);

CREATE TABLE siat.det_entrada_llanta (
  iddetalleentrada INT,
  identrada INT,
  idllanta INT,
  renglon INT,
  precio DOUBLE,
  vitalizado DOUBLE,
  tipo INT,
  PRIMARY KEY (iddetalleentrada, identrada, idllanta)
);

CREATE TABLE siat.detalle_inventario (
  id_detalle_inventario INT NOT NULL AUTO_INCREMENT,
  cantidad INT,
  valor INT,
  danio VARCHAR(255),
  id_catalogo_elementos INT,
  id_inventario_taller INT,
  PRIMARY KEY (id_detalle_inventario)
);

CREATE TABLE siat.detalle_llantas_inventario (
  id_detalle_llantas_inventario INT NOT NULL AUTO_INCREMENT,
  posicion INT,
  eje INT,
  idllanta VARCHAR(255),
  numero_serie VARCHAR(255),
  id_inventario_taller INT,
  PRIMARY KEY (id_detalle_llantas_inventario)
);

CREATE TABLE siat.detalle_medicion (
  idinspeccion INT,
  idllanta INT,
  idmedicion INT,
  PRIMARY KEY (idinspeccion, idllanta, idmedicion)
);

CREATE TABLE siat.detalleinspeccion (
  idinspeccion INT,
  idllanta INT,
  posicion INT,
  idmotivo INT,
  seriesistema VARCHAR(255),
  serieactualizada VARCHAR(255),
  eje INT,
  PRIMARY KEY (idinspeccion, idllanta, posicion, eje)
);

CREATE TABLE siat.detalleventa (
  iddetalleventa INT,
  idventa INT,
  idllanta INT,
  costo DOUBLE,
  PRIMARY KEY (iddetalleventa, idventa, idllanta)
);

CREATE TABLE siat.dictamenarchivos0121 (
  idarchivo INT NOT NULL AUTO_INCREMENT,
  idgarantia INT,
  urlarchivo VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idarchivo)
);

CREATE TABLE siat.ejes (
  ideje INT NOT NULL AUTO_INCREMENT,
  numeroposiciones INT,
  tipoeje VARCHAR(255),
  tipollanta INT,
  descripcion VARCHAR(255),
  urlimagen VARCHAR(255),
  PRIMARY KEY (ideje)
);

CREATE TABLE siat.entradas (
  identrada INT,
  clave VARCHAR(255),
  tabla VARCHAR(255),
  tipoentrada INT,
  impresion INT,
  PRIMARY KEY (identrada, tipoentrada)
);

CREATE TABLE siat.entradas0121 (
  identrada INT,
  idordencompra INT,
  idfacturaorden INT,
  idproveedor INT,
  claveentrada VARCHAR(255),
  cantidad DOUBLE,
  idestatus INT,
  idpersonal INT,
  observaciones VARCHAR(255),
  tipo INT,
  fecha DATE,
  hora TIME,
  idmotivo INT,
  idalmacen INT,
  PRIMARY KEY (identrada, idordencompra, idfacturaorden, idproveedor, tipo)
);

CREATE TABLE siat.entradasllantas (
  identrada INT,
  tipo_entrada INT,
  entregadopor VARCHAR(255),
  idpersonal INT,
  idsalida INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (identrada, tipo_entrada)
);

CREATE TABLE siat.enviospendientes (
  idfactura INT,
  xml VARCHAR(255),
  pdf LONGBLOB,
  correoaenviar VARCHAR(255),
  idpersonal INT,
  PRIMARY KEY (idfactura)
);

CREATE TABLE siat.estatusllantas (
  idestatus INT,
  nombre VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idestatus)
);

CREATE TABLE siat.estatusordenservicio (
  idestatus INT,
  valor INT,
  nombre VARCHAR(255),
  idpersonal INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idestatus)
);

CREATE TABLE siat.evaluacionesmantenimientoforaneo0121 (
  idevaluacion INT NOT NULL AUTO_INCREMENT,
  idsolicitud INT,
  tiempoatencion INT,
  serviciobrindado INT,
  solucionrecibida INT,
  impresiongeneral INT,
  cambiosayudarian VARCHAR(255),
  calificacion DOUBLE,
  idpersonal INT,
  PRIMARY KEY (idevaluacion)
);

CREATE TABLE siat.evidenciasaperturaunidades0121 (
  idevidencia INT NOT NULL AUTO_INCREMENT,
  idordenservicio INT,
  idpersonal INT,
  imagen VARCHAR(255),
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idevidencia)
);

CREATE TABLE siat.evidenciasmantenimientoforaneo0121 (
  idevidencia INT NOT NULL AUTO_INCREMENT,
  idsolicitud INT,
  idpersonal INT,
  imagen VARCHAR(255),
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idevidencia)
);

CREATE TABLE siat.facturacion (
  idordenservicio INT,
  idordenactividad INT,
  idrefaccion INT,
  nomovimiento INT,
  tipomovimiento INT,
  cantidad DOUBLE,
  idsocio INT,
  facturada INT,
  costo DOUBLE,
  iva DOUBLE,
  retencion DOUBLE,
  idestatusorden INT,
  idestatusactividad INT,
  idunidad INT,
  idtipounidad INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  tipoorden INT,
  fechafinorden DATE,
  idfactura INT,
  idactividad INT,
  accidentado INT
);

CREATE TABLE siat.facturaos (
  idfactura INT,
  folio VARCHAR(255),
  clave_socio INT,
  fechafactura DATE,
  iva DOUBLE,
  retencion DOUBLE,
  subtotal DOUBLE,
  abono DOUBLE,
  estatus INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  tipofactura INT,
  serie VARCHAR(255),
  dirxml VARCHAR(255),
  estatussat INT,
  metodopago INT,
  nocuentapago VARCHAR(255),
  PRIMARY KEY (idfactura)
);

CREATE TABLE siat.facturasenviadas (
  idconsecutivo INT NOT NULL AUTO_INCREMENT,
  idfactura INT,
  correoenviado VARCHAR(255),
  fechaenvio DATE,
  horaenvio TIME,
  idpersonal INT,
  PRIMARY KEY (idconsecutivo, idfactura)
);

CREATE TABLE siat.facturasorden (
  idfacturaorden INT,
  idordencompra INT,
  factura VARCHAR(255),
  subtotal DOUBLE,
  descuento DOUBLE,
  iva DOUBLE,
  retencion DOUBLE,
  total DOUBLE,
  idproveedor INT,
  observaciones VARCHAR(255),
  idestatus INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  esfactura INT,
  fechavencimiento DATE,
  contrarecibo INT,
  repuestocon INT,
  sepagara INT,
  idmonedafactura INT,
  idmonedacontrarecibo INT,
  tipocambio DOUBLE,
  fechamod DATE,
  PRIMARY KEY (idfacturaorden)
);

CREATE TABLE siat.folios (
  tipofolio INT,
  idfolio INT,
  clavefolio VARCHAR(255),
  descripcion VARCHAR(255),
  PRIMARY KEY (tipofolio)
);

CREATE TABLE siat.foliosalmacen (
  tipofolio INT,
  clavefolio VARCHAR(255),
  descripcion VARCHAR(255),
  idalmacen INT,
  PRIMARY KEY (tipofolio, idalmacen)
);

CREATE TABLE siat.fotofirmas (
  idfirma INT NOT NULL AUTO_INCREMENT,
  fotogeneral LONGBLOB,
  fechafoto DATE,
  PRIMARY KEY (idfirma)
);

CREATE TABLE siat.fotorefacciones (
  idrefaccion INT,
  fotogeneral LONGBLOB,
  fechafoto DATE,
  PRIMARY KEY (idrefaccion)
);

CREATE TABLE siat.garantiarefaccion (
  idrefaccion INT,
  garantiakilometraje DOUBLE,
  garantiatiempo DOUBLE,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idrefaccion)
);

CREATE TABLE siat.garantias0121 (
  idgarantia INT NOT NULL AUTO_INCREMENT,
  folio VARCHAR(255),
  idordenservicio INT,
  folioactividad VARCHAR(255),
  idrefaccion INT,
  cantidad INT,
  idunidad INT,
  idtipounidad INT,
  idsocio INT,
  fecharetiro DATE,
  horaretiro TIME,
  fechaentrega DATE,
  idtipogarantia INT,
  idproveedor INT,
  idalmacen INT,
  porcentaje DOUBLE,
  aplicogarantia INT,
  autorizogarantia INT,
  motivosm VARCHAR(255),
  motivodes VARCHAR(255),
  dictamen INT,
  formatosm INT,
  formatod INT,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  idauditor INT,
  idp1 INT,
  idp2 INT,
  idp3 INT,
  km_aplico DOUBLE,
  per_aplico INT,
  estatus INT,
  PRIMARY KEY (idgarantia)
);

CREATE TABLE siat.gruporendimiento (
  idgruporendimiento INT,
  nombregrupo VARCHAR(255),
  estatus INT,
  aplicaposicion INT,
  altapor INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idgruporendimiento)
);

CREATE TABLE siat.grupos (
  idgrupo INT,
  clave VARCHAR(255),
  nombre VARCHAR(255),
  cuenta VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  cuenta_consignacion VARCHAR(255),
  seriar INT,
  PRIMARY KEY (idgrupo)
);

CREATE TABLE siat.imagenesinventariounidades (
  idimagen INT NOT NULL AUTO_INCREMENT,
  idunidadinventario INT,
  urlimagen VARCHAR(255),
  tipoimagen INT,
  PRIMARY KEY (idimagen)
);

CREATE TABLE siat.inspeccionaccidentado (
  idporinspeccionar INT,
  idinspeccion INT,
  idunidad INT,
  idtipounidad INT,
  accidentado INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idporinspeccionar)
);

CREATE TABLE siat.inspeccionactividad (
  idinspeccionactividad INT,
  idactividad INT,
  mecanico INT,
  PRIMARY KEY (idinspeccionactividad)
);

CREATE TABLE siat.inspecciones (
  idinspeccion INT,
  folio VARCHAR(255),
  unidad INT,
  tipounidad INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  observaciones VARCHAR(255),
  idoperador INT,
  PRIMARY KEY (idinspeccion)
);

CREATE TABLE siat.inspeccionescanceladas (
  idinspeccioncancelada INT NOT NULL AUTO_INCREMENT,
  fechacancelacion DATE,
  horacancelacion TIME,
  motivo VARCHAR(255),
  idpersonal INT,
  idporinspeccionar INT,
  PRIMARY KEY (idinspeccioncancelada)
);

CREATE TABLE siat.inspeccionllanta (
  idinspeccionllanta INT NOT NULL AUTO_INCREMENT,
  idllanta INT,
  idporinspeccionar INT,
  seriesistema VARCHAR(255),
  serieactualizada VARCHAR(255),
  posicion INT,
  eje INT,
  idrefaccion INT,
  kilometraje DOUBLE,
  milimetraje DOUBLE,
  presion DOUBLE,
  idcondicion INT,
  idactividad INT,
  idcausaretiro INT,
  PRIMARY KEY (idinspeccionllanta)
);

CREATE TABLE siat.intercambio_llantas (
  idintercambio INT NOT NULL AUTO_INCREMENT,
  idporinspeccionar INT,
  idunidad INT,
  idtipounidad INT,
  idllanta1 INT,
  idllanta2 INT,
  orden INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idintercambio)
);

CREATE TABLE siat.inventario_taller (
  idinventario_taller INT,
  folio VARCHAR(255),
  tipo INT,
  idoficina VARCHAR(255),
  kilometraje VARCHAR(255),
  combustibleaprox VARCHAR(255),
  numnextel VARCHAR(255),
  idoperador INT,
  noeconomico VARCHAR(255),
  idunidad INT,
  idtipounidad INT,
  observaciones VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  id_nextel_inventario INT,
  clasificacion INT,
  PRIMARY KEY (idinventario_taller)
);

CREATE TABLE siat.inventarioherramientas (
  idherramientainventario INT,
  idoficina VARCHAR(255),
  idtipoherramienta INT,
  noserie VARCHAR(255),
  idstatusherramienta INT,
  comentarios VARCHAR(255),
  fechaalta DATE,
  horaalta TIME,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idherramientainventario)
);

CREATE TABLE siat.inventariounidades (
  idunidadinventario INT,
  idoficina VARCHAR(255),
  unidad INT,
  idtipounidad INT,
  estatusunidad INT,
  cochetipo VARCHAR(255),
  color VARCHAR(255),
  idusuario INT,
  comentarios VARCHAR(255),
  fechaalta DATE,
  horaalta TIME,
  fechamod DATE,
  horamod TIME,
  idpersonalalta INT,
  PRIMARY KEY (idunidadinventario, unidad, idtipounidad)
);

CREATE TABLE siat.kardex (
  idrefaccion INT,
  idproveedor INT,
  fecha DATE,
  hora TIME,
  tipomovimiento INT,
  nomovimiento INT,
  idalmacen INT,
  cantidad DOUBLE,
  precio DOUBLE,
  estatus INT,
  tipo INT,
  esnueva INT,
  idmoneda INT,
  idlote INT,
  PRIMARY KEY (idrefaccion, idproveedor, fecha, hora, tipomovimiento, nomovimiento, tipo, idlote)
);

CREATE TABLE siat.kilometrajeunidad (
  idkilometraje BIGINT NOT NULL AUTO_INCREMENT,
  unidad INT,
  idtipounidad INT,
  fechadescargapasada DATE,
  fechadescargaactual DATE,
  kminicial DOUBLE,
  kmfinal DOUBLE,
  kmdelviaje DOUBLE,
  diesel DOUBLE,
  tiporegistro INT,
  idoficina VARCHAR(255),
  odometro DOUBLE,
  fechamod DATE,
  horamod TIME,
  observacion VARCHAR(255),
  PRIMARY KEY (idkilometraje, unidad, idtipounidad, fechadescargapasada, fechadescargaactual)
);

CREATE TABLE siat.llantacantidadrefaccion (
  idllantacantidadrefaccion INT NOT NULL AUTO_INCREMENT,
  idinspeccionllanta INT,
  idordenservicio INT,
  idllanta INT,
  idunidad INT,
  idtipounidad INT,
  idrefaccion INT,
  cantidad DOUBLE,
  idactividad INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idllantacantidadrefaccion)
);

CREATE TABLE siat.llantas (
  idllanta INT,
  serie VARCHAR(255),
  idrefaccion INT,
  unidad INT,
  tipounidad INT,
  posicion INT,
  kilometraje DOUBLE,
  milimetraje DOUBLE,
  parches INT,
  idestatus INT,
  precio DOUBLE,
  idoperacion INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  eje INT,
  idoficina VARCHAR(255),
  idactividad INT,
  idordenservicio INT,
  tipollanta INT,
  fechakilometraje DATE,
  idmovimiento INT,
  PRIMARY KEY (idllanta)
);

CREATE TABLE siat.llantas_pendientes (
  idllantaspendientes BIGINT NOT NULL AUTO_INCREMENT,
  idllanta INT,
  idordenservicio INT,
  eje INT,
  posicion INT,
  milimetraje DOUBLE,
  idcausaretiro INT,
  PRIMARY KEY (idllantaspendientes)
);

CREATE TABLE siat.llantas_retiradas (
  idllanta INT,
  idclase_llanta INT,
  preciosugerido DOUBLE,
  preciosugeridocliente DOUBLE,
  precioventa DOUBLE,
  estatus INT,
  observaciones VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  autorizada INT,
  idclase_llantafinal INT,
  PRIMARY KEY (idllanta)
);

CREATE TABLE siat.llantasalida0121 (
  idsalida INT,
  idordenservicio INT,
  idactividad INT,
  cantidadsalida INT,
  cantidadseriadas INT,
  yaseriadas INT,
  idoperacion INT,
  canceladas INT,
  estatus INT,
  PRIMARY KEY (idsalida, idordenservicio, idactividad, estatus)
);

CREATE TABLE siat.llantashistorico (
  idllanta INT,
  serie VARCHAR(255),
  idrefaccion INT,
  unidad INT,
  tipounidad INT,
  posicion INT,
  kilometraje DOUBLE,
  milimetraje DOUBLE,
  parches INT,
  idestatus INT,
  precio DOUBLE,
  idoperacion INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  eje INT,
  idoficina VARCHAR(255),
  idactividad INT,
  idordenservicio INT,
  tipollanta INT,
  fechakilometraje DATE,
  idmovimiento INT,
  PRIMARY KEY (idllanta, kilometraje, fechamod, horamod)
);

CREATE TABLE siat.lotes (
  idlote INT,
  idrefaccion INT,
  fecha DATE,
  hora TIME,
  idproveedor INT,
  idalmacen INT,
  cantentrada DOUBLE,
  cantsalida DOUBLE,
  precioentrada DOUBLE,
  idmoneda INT,
  esnueva INT,
  PRIMARY KEY (idlote, idrefaccion, fecha, hora)
);

CREATE TABLE siat.marcas (
  idmarca INT,
  nombre VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idmarca)
);

CREATE TABLE siat.mecanicos (
  idpersonal INT,
  idusuario VARCHAR(255),
  nombre VARCHAR(255),
  idnombrenomina INT,
  salariomaximo DOUBLE,
  idpuesto INT,
  PRIMARY KEY (idpersonal)
);

CREATE TABLE siat.mediciones (
  idmedicion INT,
  medida_actual DOUBLE,
  idcatmedicion INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idmedicion)
);

CREATE TABLE siat.motivos (
  idmotivo INT,
  nombre VARCHAR(255),
  estatus INT,
  tipo INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idmotivo)
);

CREATE TABLE siat.motivosentrada (
  idmotivoentrada INT,
  nombreentrada VARCHAR(255),
  estatus INT,
  PRIMARY KEY (idmotivoentrada)
);

CREATE TABLE siat.motivosincumplimientoauditoria (
  idmotivo INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idmotivo)
);

CREATE TABLE siat.nextel_inventario (
  id_nextel_inventario INT NOT NULL AUTO_INCREMENT,
  modelo VARCHAR(255),
  cargador VARCHAR(255),
  condiciones VARCHAR(255),
  observaciones VARCHAR(255),
  idpersonal INT,
  PRIMARY KEY (id_nextel_inventario)
);

CREATE TABLE siat.observacionesactividadorden0121 (
  idordenservicio INT,
  idactividad INT,
  idtipofolio INT,
  idcargo INT,
  observaciones VARCHAR(255),
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idordenservicio, idactividad)
);

CREATE TABLE siat.operacionllantas (
  idoperacion INT,
  nombre VARCHAR(255),
  procesa_en_actividad INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idoperacion)
);

CREATE TABLE siat.ordenesweb (
  idordenservicio INT,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  PRIMARY KEY (idordenservicio)
);

CREATE TABLE siat.ordeninspeccion (
  idordenservicio INT,
  idporinspeccionar INT,
  accidentado INT,
  PRIMARY KEY (idordenservicio, idporinspeccionar)
);

CREATE TABLE siat.ordenservicio (
  idordenservicio INT,
  folio VARCHAR(255),
  tabla VARCHAR(255),
  facturada INT,
  PRIMARY KEY (idordenservicio)
);

CREATE TABLE siat.ordenservicio0121 (
  idordenservicio INT,
  folio VARCHAR(255),
  tipoorden INT,
  unidad INT,
  idtipounidad INT,
  idoperador INT,
  numeroserie VARCHAR(255),
  modelo INT,
  kilometraje DOUBLE,
  dias INT,
  clave_socio INT,
  idpersonal INT,
  idautorizo INT,
  fecha DATE,
  hora TIME,
  estatus INT,
  fechafin DATE,
  horafin TIME,
  observaciones VARCHAR(255),
  costomo DOUBLE,
  costoma DOUBLE,
  ivama DOUBLE,
  facturada INT,
  folioorden VARCHAR(255),
  accidentado INT,
  cargoa VARCHAR(255),
  idoficina VARCHAR(255),
  idtaller INT,
  aplicaservextra INT,
  idremolqueactual INT,
  idtractoactual INT,
  PRIMARY KEY (idordenservicio)
);

CREATE TABLE siat.ordenservicio2019 (
  idordenservicio INT,
  folio VARCHAR(255),
  tipoorden INT,
  unidad INT,
  idtipounidad INT,
  idoperador INT,
  numeroserie VARCHAR(255),
  modelo INT,
  kilometraje DOUBLE,
  dias INT,
  clave_socio INT,
  idpersonal INT,
  idautorizo INT,
  fecha DATE,
  hora TIME,
  estatus INT,
  fechafin DATE,
  horafin TIME,
  observaciones VARCHAR(255),
  costomo DOUBLE,
  costoma DOUBLE,
  ivama DOUBLE,
  facturada INT,
  folioorden VARCHAR(255),
  accidentado INT,
  cargoa VARCHAR(255),
  idoficina VARCHAR(255),
  idtaller INT,
  aplicaservextra INT,
  idremolqueactual INT,
  idtractoactual INT,
  PRIMARY KEY (idordenservicio)
);

CREATE TABLE siat.palabrasorden (
  idpalabra INT,
  nombre VARCHAR(255),
  idgrupo INT,
  estatus INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idpalabra)
);

CREATE TABLE siat.paqservicios (
  id INT NOT NULL AUTO_INCREMENT,
  id_tipo_unid INT,
  paquete INT,
  kmini INT,
  kmfin INT,
  periodo INT,
  estatus INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  periodo2 INT,
  hora1 INT,
  hora2 INT,
  PRIMARY KEY (id)
);

CREATE TABLE siat.paquetekmper (
  idpaquete INT NOT NULL AUTO_INCREMENT,
  id INT,
  paquete INT,
  idunidad INT,
  idtipounidad INT,
  tipopaquete INT,
  kilometraje DOUBLE,
  periodo INT,
  estatus INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idpaquete)
);

CREATE TABLE siat.parametros (
  idparametro INT,
  nombre VARCHAR(255),
  valor VARCHAR(255),
  PRIMARY KEY (idparametro)
);

CREATE TABLE siat.periodosverificacion (
  idperiodo INT,
  digito1 INT,
  digito2 INT,
  mes1 INT,
  mes2 INT,
  mes3 INT,
  mes4 INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idperiodo)
);

CREATE TABLE siat.permisos (
  idpersonal INT,
  idsistema INT,
  opcion INT,
  permiso INT,
  PRIMARY KEY (idpersonal, idsistema, opcion)
);

CREATE TABLE siat.personalsocios (
  idsocio INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idsocio, idpersonal)
);

CREATE TABLE siat.porinspeccionar (
  idporinspeccionar INT NOT NULL AUTO_INCREMENT,
  noeconomico VARCHAR(255),
  idunidad INT,
  idtipounidad INT,
  idmotivo INT,
  estatus INT,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  fechatermino DATE,
  horatermino TIME,
  tiempototal VARCHAR(255),
  PRIMARY KEY (idporinspeccionar)
);

CREATE TABLE siat.prefacturacion (
  idordenservicio INT,
  idordenactividad INT,
  idrefaccion INT,
  nomovimiento INT,
  tipomovimiento INT,
  idsocio INT,
  idunidad INT,
  idtipounidad INT,
  tipoorden INT,
  facturada INT,
  estatusaccion INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  autorizadopor INT,
  idfactura INT,
  idprefactura INT
);

CREATE TABLE siat.prerevision (
  idllanta INT,
  kmactual DOUBLE,
  noeconomico INT,
  posicion VARCHAR(255),
  milimetraje DOUBLE,
  parches DOUBLE,
  idquehacer INT,
  idclase INT,
  preciosugerido DOUBLE,
  concargo INT,
  aplicar_a INT,
  idaplicar_a INT,
  motivo VARCHAR(255),
  importe DOUBLE,
  idsocio INT,
  serie VARCHAR(255),
  idunidad INT,
  idtipounidad INT,
  causaretiro VARCHAR(255),
  tiporefaccion VARCHAR(255),
  idpersonal INT,
  PRIMARY KEY (idllanta)
);

CREATE TABLE siat.proveedores (
  idproveedor INT,
  rfc VARCHAR(255),
  razonsocial VARCHAR(255),
  apepaterno VARCHAR(255),
  apematerno VARCHAR(255),
  nombre VARCHAR(255),
  calle VARCHAR(255),
  noexterior VARCHAR(255),
  nointerior VARCHAR(255),
  colonia VARCHAR(255),
  delegacion VARCHAR(255),
  cp VARCHAR(255),
  idciudad INT,
  tel1 VARCHAR(255),
  nextel VARCHAR(255),
  estatus INT,
  esnacional INT,
  dependencia INT,
  diascredito INT,
  ultimacompra DATE,
  ultimopago DATE,
  limitecom DOUBLE,
  limitecred DOUBLE,
  cargos DOUBLE,
  abonos DOUBLE,
  e_mail VARCHAR(255),
  web VARCHAR(255),
  tipoprov INT,
  porc_iva DOUBLE,
  porc_retencion DOUBLE,
  fechanacimiento DATE,
  curp VARCHAR(255),
  idpersonal INT,
  fecha DATE,
  hora TIME,
  cuenta VARCHAR(255),
  observaciones VARCHAR(255),
  tipocambio DOUBLE,
  controltipocambio INT,
  idtipoproveedor INT,
  essocio INT,
  PRIMARY KEY (idproveedor)
);

CREATE TABLE siat.refaccionactividad (
  idactividad INT,
  idrefaccion INT,
  cantidad DOUBLE,
  fecha DATE,
  hora TIME,
  idpersonal INT,
  PRIMARY KEY (idactividad, idrefaccion)
);

CREATE TABLE siat.refacciones (
  idrefaccion INT,
  clave VARCHAR(255),
  nombre VARCHAR(255),
  tiporef INT,
  idgrupo INT,
  idmarca INT,
  idmedida INT,
  esnueva INT,
  existencia DOUBLE,
  minimo DOUBLE,
  maximo DOUBLE,
  pcmn DOUBLE,
  pcd DOUBLE,
  pvmn DOUBLE,
  pvd DOUBLE,
  idalmacen INT,
  rack VARCHAR(255),
  fila VARCHAR(255),
  renglon VARCHAR(255),
  sucesor INT,
  estatus INT,
  idpersonal INT,
  aplicaiva INT,
  aplicaretencion INT,
  fecha DATE,
  hora TIME,
  foto VARCHAR(255),
  fechaaltafoto DATE,
  PRIMARY KEY (idrefaccion)
);

CREATE TABLE siat.refacciones_por_almacen (
  idrefaccion INT,
  idalmacen INT,
  existencia DOUBLE,
  rack VARCHAR(255),
  fila VARCHAR(255),
  renglon VARCHAR(255),
  idpersonal INT,
  fechahoramod DATETIME,
  minimo DOUBLE,
  maximo DOUBLE,
  estatus INT,
  puntoreorden DOUBLE,
  PRIMARY KEY (idrefaccion, idalmacen)
);

CREATE TABLE siat.refaccionesporactividadalmacen (
  idordenservicio INT,
  idactividad INT,
  idrefaccion INT,
  idalmacen INT,
  PRIMARY KEY (idordenservicio, idactividad, idrefaccion)
);

CREATE TABLE siat.refaccionporactividad0121 (
  idordenservicio INT,
  idactividad INT,
  idrefaccion INT,
  solicitadas DOUBLE,
  entregadas DOUBLE,
  costo DOUBLE,
  iva DOUBLE,
  autorizadas DOUBLE,
  pordevolver DOUBLE,
  devueltas DOUBLE,
  PRIMARY KEY (idordenservicio, idactividad, idrefaccion)
);

CREATE TABLE siat.refaccionporactividadhistorico0121 (
  idordenservicio INT,
  idactividad INT,
  idrefaccion INT,
  solicitadas DOUBLE,
  entregadas DOUBLE,
  autorizacion INT,
  fechafin DATE,
  horafin TIME,
  consecutivo INT,
  PRIMARY KEY (idordenservicio, idactividad, idrefaccion, consecutivo)
);

CREATE TABLE siat.refaproveedor (
  idrefaccion INT,
  idproveedor INT,
  existencia DOUBLE,
  dias INT,
  pcmn DOUBLE,
  pcd DOUBLE,
  opcion INT,
  estatus INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idrefaccion, idproveedor)
);

CREATE TABLE siat.rel_refacciones_us (
  idusada INT,
  idrefaccion INT,
  PRIMARY KEY (idrefaccion)
);

CREATE TABLE siat.relacionactividadoperacion (
  idactividad INT,
  idoperacion INT,
  PRIMARY KEY (idactividad, idoperacion)
);

CREATE TABLE siat.relacionvalellanta (
  idvale INT,
  folio VARCHAR(255),
  unidad INT,
  idtipounidad INT,
  idoperador INT,
  idoficina VARCHAR(255),
  idllanta INT,
  importe DOUBLE,
  estatus INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  ordenservicio INT,
  anio VARCHAR(255),
  observaciones VARCHAR(255),
  unidadr INT,
  PRIMARY KEY (idvale, idllanta)
);

CREATE TABLE siat.remolquerelacioninspecciontaller (
  identrada INT,
  idunidad INT,
  idtipounidad INT,
  economicoremolque INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (identrada)
);

CREATE TABLE siat.rendimientosactividad (
  idactividad INT,
  idtiporendimiento INT,
  idtipounidad INT,
  amarillo DOUBLE,
  rojo DOUBLE,
  estatus INT,
  tipocroquis INT,
  aplicaposicion INT,
  aplicasemaforo INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idactividad, idtiporendimiento, idtipounidad)
);

CREATE TABLE siat.rendimientosrefaccion (
  idrefaccion INT,
  idtiporendimiento INT,
  valorinicial DOUBLE,
  amarillo DOUBLE,
  rojo DOUBLE,
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  idgruporendimiento INT,
  PRIMARY KEY (idrefaccion, idtiporendimiento)
);

CREATE TABLE siat.revision (
  idfolio INT,
  clavefolio VARCHAR(255),
  idpersonal INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idfolio)
);

CREATE TABLE siat.semaforosiat (
  idsemaforosiat INT,
  estatus INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idsemaforosiat)
);

CREATE TABLE siat.seriellantascargoa (
  idordenservicio INT,
  idllanta INT,
  serie VARCHAR(100),
  idcargoa INT,
  importe DOUBLE,
  fecha DATE,
  hora TIME,
  idpersonal INT,
  PRIMARY KEY (idordenservicio, idllanta, serie)
);

CREATE TABLE siat.socioproveedor (
  idsocio INT,
  idproveedor INT,
  PRIMARY KEY (idsocio)
);

CREATE TABLE siat.sociossiat (
  idsocio INT,
  acciones INT,
  idpersonal INT,
  estatus INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idsocio)
);

CREATE TABLE siat.solicitudesactividadesmfweb0121 (
  idsolicitudactividad INT NOT NULL AUTO_INCREMENT,
  idactividad INT,
  idclasificacion VARCHAR(255),
  idsolicitud INT,
  PRIMARY KEY (idsolicitudactividad, idactividad)
);

CREATE TABLE siat.solicitudesmantenimientoforaneo0121 (
  idsolicitud INT NOT NULL AUTO_INCREMENT,
  noeconomico VARCHAR(255),
  idunidad INT,
  idtipounidad INT,
  idoperador INT,
  idestatussolicitud INT,
  idubicacion INT,
  observaciones VARCHAR(255),
  idestadounidad INT,
  fechaalta DATE,
  horaalta TIME,
  idpersonal INT,
  idoficina VARCHAR(255),
  idorigen VARCHAR(255),
  iddestino VARCHAR(255),
  fechamod DATE,
  hora TIME,
  idticket VARCHAR(255),
  ubicacion VARCHAR(255),
  fechaenproceso DATE,
  horaenproceso TIME,
  PRIMARY KEY (idsolicitud)
);

CREATE TABLE siat.solicitudesmfweb0121 (
  idsolicitudweb INT NOT NULL AUTO_INCREMENT,
  idsolicitud INT,
  idtiposolicitud INT,
  tienecita INT,
  idpersonalatendio INT,
  solucion VARCHAR(255),
  idoficina VARCHAR(255),
  fechaalta DATE,
  horaalta TIME,
  idordenservicio INT,
  PRIMARY KEY (idsolicitudweb, idsolicitud)
);

CREATE TABLE siat.sucursalesarchivos0121 (
  idarchivo INT NOT NULL AUTO_INCREMENT,
  idsucursalsolicitud INT,
  urlarchivo VARCHAR(255),
  tipoarchivo INT,
  PRIMARY KEY (idarchivo)
);

CREATE TABLE siat.sucursalesarchivosherramientas0121 (
  idarchivo INT NOT NULL AUTO_INCREMENT,
  idsucursalherramienta INT,
  urlarchivo VARCHAR(255),
  tipoarchivo INT,
  PRIMARY KEY (idarchivo)
);

CREATE TABLE siat.sucursalesarchivoshistorico (
  idarchivo INT NOT NULL AUTO_INCREMENT,
  idsucursalsolicitud INT,
  urlarchivo VARCHAR(255),
  tipoarchivo INT,
  tipoformulario INT,
  PRIMARY KEY (idarchivo)
);

CREATE TABLE siat.sucursalesherramientas0121 (
  idsucursalherramienta INT,
  idticket VARCHAR(100),
  idherramienta INT,
  economico VARCHAR(255),
  idoficinaalta VARCHAR(255),
  idpersonalalta INT,
  descripcion VARCHAR(255),
  talon VARCHAR(255),
  serviciorequerido INT,
  estatussolicitud INT,
  comentarios VARCHAR(255),
  fechaalta DATE,
  horaalta TIME,
  fechafin DATE,
  horafin TIME,
  fechamod DATE,
  horamod TIME,
  estatusnotificacion INT,
  PRIMARY KEY (idsucursalherramienta, idticket)
);

CREATE TABLE siat.sucursalessolicitudes0121 (
  idsucursalsolicitud INT,
  idticket VARCHAR(100),
  idtipounidad INT,
  idunidad INT,
  idoficinaalta VARCHAR(255),
  idpersonalalta INT,
  kilometrajehoras DOUBLE,
  descripcion VARCHAR(255),
  fechaalta DATE,
  horaalta TIME,
  fechamod DATE,
  horamod TIME,
  estatusunidad INT,
  estatussolicitud INT,
  comentarios VARCHAR(255),
  fechafin DATE,
  horafin TIME,
  estatussolicitud2 INT,
  fechafin2 DATE,
  horafin2 TIME,
  estatusnotificacion INT,
  idordenservicio INT,
  PRIMARY KEY (idsucursalsolicitud, idticket)
);

CREATE TABLE siat.taller (
  idtaller INT,
  nombre VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idtaller)
);

CREATE TABLE siat.ticketsasistenciavial (
  idticket INT NOT NULL AUTO_INCREMENT,
  ticket VARCHAR(255),
  year INT,
  PRIMARY KEY (idticket)
);

CREATE TABLE siat.tipoautorizacion (
  idtipoautorizacion INT,
  tipoautorizacion VARCHAR(255),
  permisopedido INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idtipoautorizacion)
);

CREATE TABLE siat.tipofolio (
  idtipofolio INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  valor INT,
  costo DOUBLE,
  estatus INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idtipofolio)
);

CREATE TABLE siat.tipogarantias (
  idtipogarantia INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idtipogarantia)
);

CREATE TABLE siat.tipoordenservicio (
  idtipoordenservicio INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  idpersonalmod INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idtipoordenservicio)
);

CREATE TABLE siat.tipounidad (
  idtipounidad INT,
  nombre VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  idcroquis INT,
  PRIMARY KEY (idtipounidad)
);

CREATE TABLE siat.unidadactividad (
  idkilometraje BIGINT,
  unidad INT,
  idtipounidad INT,
  fecha DATE,
  hora TIME,
  idordenservicio INT,
  idactividad INT,
  color INT,
  kilometraje DOUBLE,
  idestatusactividad INT,
  PRIMARY KEY (idkilometraje, unidad, idtipounidad, fecha, hora, idactividad)
);

CREATE TABLE siat.unidadactividadhistorico (
  idkilometraje BIGINT,
  unidad INT,
  idtipounidad INT,
  fecha DATE,
  hora TIME,
  idordenservicio INT,
  idactividad INT,
  color INT,
  kilometraje DOUBLE,
  idestatusactividad INT,
  PRIMARY KEY (idkilometraje, unidad, idtipounidad, fecha, hora, idactividad)
);

CREATE TABLE siat.unidades (
  idunidad INT,
  noeconomico INT,
  idtipounidad INT,
  socio INT,
  modelo VARCHAR(255),
  idmarca INT,
  serie VARCHAR(255),
  placas VARCHAR(255),
  serie_motor VARCHAR(255),
  fechacompra DATE,
  kmts DOUBLE,
  idoperador INT,
  estatus INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  idclase INT,
  PRIMARY KEY (idunidad, idtipounidad)
);

CREATE TABLE siat.unidadesinspecciontaller (
  identrada INT NOT NULL AUTO_INCREMENT,
  idunidad INT,
  idtipounidad INT,
  idestatus INT,
  idproceso INT,
  horainspeccion TIME,
  fechainicio DATE,
  horainicio TIME,
  fechafinal DATE,
  horafinal TIME,
  nocumple INT,
  auditar INT,
  idinspector INT,
  idauditor INT,
  fechaultimaosli DATE,
  expressrutas INT,
  observaciones VARCHAR(255),
  servicio INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (identrada)
);

CREATE TABLE siat.unidadorigeninspeccion (
  idinspeccion INT,
  idllanta INT,
  unidad INT,
  tipounidad INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idinspeccion, idllanta, fecha, hora)
);

CREATE TABLE siat.unidadrefaccion (
  unidad INT,
  idtipounidad INT,
  idrefaccion INT,
  idposicion INT,
  idtiporendimiento INT,
  idproveedor INT,
  idlote INT,
  valor DOUBLE,
  eje INT,
  idllanta INT,
  PRIMARY KEY (unidad, idtipounidad, idrefaccion, idposicion, idtiporendimiento, eje, idllanta)
);

CREATE TABLE siat.usuarios (
  idpersonal INT,
  idsistema INT,
  password VARCHAR(255),
  fechapass DATE,
  status INT,
  ensistema INT,
  esadmon INT,
  fechaactivo DATE,
  horaactivo TIME,
  PRIMARY KEY (idpersonal, idsistema)
);

CREATE TABLE siat.valessiat (
  idordenservicio INT,
  idactividad INT,
  idoficina VARCHAR(255),
  idunidad INT,
  idtipounidad INT,
  idremolque INT,
  idoperador INT,
  idgasto INT,
  tipopago INT,
  referencia VARCHAR(255),
  idvale VARCHAR(255),
  estatus INT,
  importe DOUBLE,
  observaciones VARCHAR(255),
  fechaval DATE,
  horaval TIME,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  idsocio INT,
  PRIMARY KEY (idordenservicio, idactividad)
);

CREATE TABLE siat.ventas (
  idventa INT,
  idcliente INT,
  folio VARCHAR(255),
  fecha DATE,
  hora TIME,
  idautoriza INT,
  observaciones VARCHAR(255),
  estatus INT,
  totalventa DOUBLE,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idventa, idcliente)
);

CREATE TABLE siat.verbos (
  idverbo INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  idpersonal INT,
  estatus INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idverbo)
);

CREATE TABLE siat.versionvalessiat (
  idregistro BIGINT NOT NULL AUTO_INCREMENT,
  fecha_hora DATETIME,
  version VARCHAR(255),
  PRIMARY KEY (idregistro)
);
