CREATE DATABASE IF NOT EXISTS seminuevos;

CREATE TABLE seminuevos.cartasgarantiasvencidas (
  idcarta INT NOT NULL AUTO_INCREMENT,
  fechageneracion DATE,
  urlcarta VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idcarta)
);

CREATE TABLE seminuevos.clientes (
  idcliente INT NOT NULL AUTO_INCREMENT,
  rfc VARCHAR(255),
  razonsocial VARCHAR(255),
  repnombre VARCHAR(255),
  repapepaterno VARCHAR(255),
  repapematerno VARCHAR(255),
  nombre VARCHAR(255),
  apepaterno VARCHAR(255),
  apematerno VARCHAR(255),
  tipopersona INT,
  telefono VARCHAR(255),
  teladicional VARCHAR(255),
  correo VARCHAR(255),
  idestado VARCHAR(255),
  idciudad INT,
  iddelegacion INT,
  colonia VARCHAR(255),
  calle VARCHAR(255),
  numexterior BIGINT,
  numinterior VARCHAR(255),
  cp INT,
  idestadofiscal VARCHAR(255),
  idciudadfiscal INT,
  iddelegacionfiscal INT,
  coloniafiscal VARCHAR(255),
  callefiscal VARCHAR(255),
  numexteriorfiscal BIGINT,
  numinteriorfiscal VARCHAR(255),
  cpfiscal INT,
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idcliente)
);

CREATE TABLE seminuevos.cobrosadicionales (
  idventa INT,
  fechacobro DATE,
  monto DOUBLE,
  motivo VARCHAR(255),
  urlcomprobante VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idventa)
);

CREATE TABLE seminuevos.comisiones (
  idtipounidad INT,
  tipocomision INT,
  concepto INT,
  monto DOUBLE,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idtipounidad, tipocomision, concepto)
);

CREATE TABLE seminuevos.conceptochecklist (
  idconceptochecklist INT NOT NULL AUTO_INCREMENT,
  idpersonal INT,
  fechacreacion DATE,
  tipochecklist INT,
  idespecialidad INT,
  idconcepto INT,
  idtipounidad INT,
  estatus INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idconceptochecklist)
);

CREATE TABLE seminuevos.conceptocomision (
  idconcepto INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idconcepto)
);

CREATE TABLE seminuevos.conceptoinspeccion (
  idinspeccion INT,
  idconceptochecklist INT,
  cumplenocumple INT,
  idsolicitud INT,
  observaciones VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idinspeccion, idconceptochecklist)
);

CREATE TABLE seminuevos.conceptoparo (
  idparo INT,
  idconceptochecklist INT,
  idpersonal INT,
  biendañado INT,
  cumplenocumple INT,
  iniciofase DATE,
  finfase DATE,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idparo, idconceptochecklist)
);

CREATE TABLE seminuevos.conceptorecepcion (
  idrecepcion INT,
  idconceptochecklist INT,
  observaciones VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idrecepcion, idconceptochecklist)
);

CREATE TABLE seminuevos.conceptos (
  idconcepto INT NOT NULL AUTO_INCREMENT,
  idpersonal INT,
  fechacreacion DATE,
  nombre VARCHAR(255),
  estatus INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idconcepto)
);

CREATE TABLE seminuevos.correojefedivisional (
  idcorreojefedivisional INT NOT NULL AUTO_INCREMENT,
  idzona INT,
  correo VARCHAR(255),
  PRIMARY KEY (idcorreojefedivisional)
);

CREATE TABLE seminuevos.costosrendimiento (
  idcostorendimiento INT NOT NULL AUTO_INCREMENT,
  idpersonal INT,
  fechactualizacion DATE,
  costodiesel DOUBLE,
  costogasolina DOUBLE,
  ivaoperacion INT,
  rendtracto DOUBLE,
  rendtorton DOUBLE,
  rendutilitario DOUBLE,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idcostorendimiento)
);

CREATE TABLE seminuevos.costosunidad (
  idtipounidad INT,
  modelo INT,
  costo DOUBLE,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idtipounidad, modelo)
);

CREATE TABLE seminuevos.cotizacionadecuaciones (
  numcotizacion VARCHAR(100),
  nombre VARCHAR(255),
  costo DOUBLE,
  incluyeiva INT,
  ivadecuacion DOUBLE,
  financiada INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (numcotizacion)
);

CREATE TABLE seminuevos.cotizaciones (
  numcotizacion VARCHAR(100),
  fechacreacion DATE,
  idcliente INT,
  idtipounidad INT,
  modelo INT,
  cambiocolor INT,
  nombrecolor VARCHAR(255),
  costocolor DOUBLE,
  colorincluyeiva INT,
  ivacolor DOUBLE,
  colorfinanciado INT,
  tipopago INT,
  costounidad DOUBLE,
  costoadecuaciones DOUBLE,
  ivadecuaciones DOUBLE,
  valorfacturacion DOUBLE,
  ivaoperacion DOUBLE,
  totaloperacion DOUBLE,
  enganche DOUBLE,
  totalafinanciar DOUBLE,
  idplazo INT,
  urlcotizacion VARCHAR(255),
  urlsolicitud VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (numcotizacion)
);

CREATE TABLE seminuevos.depositos (
  idventa INT,
  tipodeposito INT,
  fechadeposito DATE,
  monto DOUBLE,
  observaciones VARCHAR(255),
  urlcomprobante VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME
);

CREATE TABLE seminuevos.documentos (
  idocumento INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idocumento)
);

CREATE TABLE seminuevos.documentostipoventa (
  idoctipoventa INT NOT NULL AUTO_INCREMENT,
  idocumento INT,
  tipoventa INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idoctipoventa)
);

CREATE TABLE seminuevos.documentoventa (
  idventa INT,
  idoctipoventa INT,
  numdocumento INT,
  url VARCHAR(255),
  validado INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idventa, idoctipoventa, numdocumento)
);

CREATE TABLE seminuevos.enviounidad (
  idenvio INT NOT NULL AUTO_INCREMENT,
  idpersonal INT,
  idstock INT,
  idtipoenvio INT,
  fechaenvio DATE,
  zonadestino INT,
  puntodestino INT,
  idtipotrasladista INT,
  idtrasladista INT,
  estatus INT,
  presupuesto DOUBLE,
  ltstanqueizquierdo DOUBLE,
  ltstanquederecho DOUBLE,
  kmxhr DOUBLE,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idenvio)
);

CREATE TABLE seminuevos.especialidades (
  idespecialidad INT NOT NULL AUTO_INCREMENT,
  idpersonal INT,
  fechacreacion DATE,
  nombre VARCHAR(255),
  estatus INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idespecialidad)
);

CREATE TABLE seminuevos.estatus (
  idestatus INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idestatus)
);

CREATE TABLE seminuevos.estatusmanual (
  idestatusmanual INT NOT NULL AUTO_INCREMENT,
  idestatus INT,
  fechaporparar DATE,
  idpersonal INT,
  idtipounidad INT,
  idunidad INT,
  idcarroceria INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idestatusmanual)
);

CREATE TABLE seminuevos.expedientecliente (
  idcliente INT,
  idocumento INT,
  numdocumento INT,
  url VARCHAR(255),
  fechactualizacion DATE,
  validado INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idcliente, idocumento, numdocumento)
);

CREATE TABLE seminuevos.garantias (
  idgarantia INT NOT NULL AUTO_INCREMENT,
  idventa INT,
  fechacreacion DATE,
  folio VARCHAR(255),
  tipogarantia INT,
  descripcion VARCHAR(255),
  estatus INT,
  fechaentrega DATE,
  observaciones VARCHAR(255),
  idcarta INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idgarantia)
);

CREATE TABLE seminuevos.historicointeresunidad (
  idhistorico INT NOT NULL AUTO_INCREMENT,
  idtipounidad INT,
  plazo INT,
  interes DOUBLE,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idhistorico)
);

CREATE TABLE seminuevos.idealpuntoventa (
  idpuntoventa INT,
  idtipounidad INT,
  idpersonal INT,
  noideal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idpuntoventa, idtipounidad)
);

CREATE TABLE seminuevos.imagenesunidad (
  idtipounidad INT,
  modelo INT,
  imagen1 VARCHAR(255),
  imagen2 VARCHAR(255),
  imagen3 VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idtipounidad, modelo)
);

CREATE TABLE seminuevos.inspecciones (
  idinspeccion INT NOT NULL AUTO_INCREMENT,
  idinventario INT,
  idpersonal INT,
  fecharevision DATE,
  kmts DOUBLE,
  ltstanqueizquierdo DOUBLE,
  ltstanquederecho DOUBLE,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idinspeccion)
);

CREATE TABLE seminuevos.interesunidad (
  idinteresunidad INT NOT NULL AUTO_INCREMENT,
  idtipounidad INT,
  idplazo INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  estatus VARCHAR(255),
  PRIMARY KEY (idinteresunidad)
);

CREATE TABLE seminuevos.inventario (
  idinventario INT NOT NULL AUTO_INCREMENT,
  idpersonal INT,
  idrecepcion INT,
  idpuntoventa INT,
  estatus INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idinventario)
);

CREATE TABLE seminuevos.lavadaevidencias (
  idvale INT,
  url VARCHAR(255),
  fechamod DATE,
  horamod TIME
);

CREATE TABLE seminuevos.metas (
  idtipounidad INT,
  idzona INT,
  meta INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idtipounidad, idzona)
);

CREATE TABLE seminuevos.paros (
  idparo INT NOT NULL AUTO_INCREMENT,
  idpersonal INT,
  fechaparo DATE,
  idunidad INT,
  idcarroceria INT,
  idtipounidad INT,
  folio VARCHAR(255),
  estatus INT,
  tiporuta VARCHAR(255),
  reporteoperador VARCHAR(255),
  parotaller INT,
  idepartamento VARCHAR(255),
  observaciones VARCHAR(255),
  firmasurl VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idparo)
);

CREATE TABLE seminuevos.plazos (
  idplazo INT NOT NULL AUTO_INCREMENT,
  plazo INT,
  interes DOUBLE,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idplazo)
);

CREATE TABLE seminuevos.preasignaciones (
  idstock INT,
  idzona INT,
  idpuntoventa INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idstock)
);

CREATE TABLE seminuevos.precotizacionadecuaciones (
  numprecotizacion VARCHAR(100),
  numunidad INT,
  numadecuacion INT,
  nombre VARCHAR(255),
  costo DOUBLE,
  incluyeiva INT,
  ivadecuacion DOUBLE,
  financiada INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (numprecotizacion, numunidad, numadecuacion)
);

CREATE TABLE seminuevos.precotizaciones (
  numprecotizacion VARCHAR(100),
  idcliente INT,
  fechacreacion DATE,
  urlprecotizacion VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (numprecotizacion)
);

CREATE TABLE seminuevos.precotizacionunidades (
  numprecotizacion VARCHAR(100),
  numunidad INT,
  idtipounidad INT,
  modelo INT,
  cantidad INT,
  cambiocolor INT,
  nombrecolor VARCHAR(255),
  costocolor DOUBLE,
  colorincluyeiva INT,
  ivacolor DOUBLE,
  colorfinanciado INT,
  tipopago INT,
  costounidad DOUBLE,
  costoadecuaciones DOUBLE,
  ivadecuaciones DOUBLE,
  valorfacturacion DOUBLE,
  ivaoperacion DOUBLE,
  totaloperacion DOUBLE,
  enganche DOUBLE,
  montoafinanciar DOUBLE,
  idplazo INT,
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (numprecotizacion, numunidad)
);

CREATE TABLE seminuevos.puntosventa (
  idpuntoventa INT NOT NULL AUTO_INCREMENT,
  idoficina VARCHAR(255),
  fechacreacion DATE,
  idpersonal INT,
  promediokm DOUBLE,
  casetas DOUBLE,
  gratificacion DOUBLE,
  viaticos DOUBLE,
  otros DOUBLE,
  estatus INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idpuntoventa)
);

CREATE TABLE seminuevos.recepcionunidad (
  idrecepcion INT NOT NULL AUTO_INCREMENT,
  idpersonal INT,
  idenvio INT,
  fecharecepcion DATE,
  ltstanqueizquierdo DOUBLE,
  ltstanquederecho DOUBLE,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idrecepcion)
);

CREATE TABLE seminuevos.socios (
  idpersonal INT,
  idusuario VARCHAR(100),
  nombre VARCHAR(255),
  mutualidad INT,
  cuenta INT,
  accisr INT,
  licencias INT,
  pertrailer INT,
  pertorton INT,
  perrabon INT,
  sinpermiso INT,
  usados INT,
  PRIMARY KEY (idpersonal, idusuario)
);

CREATE TABLE seminuevos.solicitudescomisiones (
  idsolicitud INT NOT NULL AUTO_INCREMENT,
  fechageneracion DATE,
  concepto VARCHAR(255),
  totalcomisiones DOUBLE,
  firmas VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idsolicitud)
);

CREATE TABLE seminuevos.solicitudesrefacciones (
  idsolicitudrefacciones INT NOT NULL AUTO_INCREMENT,
  folio VARCHAR(255),
  idtiposervicio INT,
  fechasolicitud DATE,
  idpersonal INT,
  observaciones VARCHAR(255),
  idordenservicio INT,
  costo DOUBLE,
  estatus INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idsolicitudrefacciones)
);

CREATE TABLE seminuevos.solicitudevidencias (
  idsolicitud INT,
  url VARCHAR(255),
  fechamod DATE,
  horamod TIME
);

CREATE TABLE seminuevos.stock (
  idstock INT NOT NULL AUTO_INCREMENT,
  idpersonal INT,
  idparo INT,
  fechaingreso DATE,
  fechasalida DATE,
  estatus INT,
  preasignacion INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idstock)
);

CREATE TABLE seminuevos.terminales (
  idterminal INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idterminal)
);

CREATE TABLE seminuevos.tipochecklist (
  idtipochecklist INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idtipochecklist)
);

CREATE TABLE seminuevos.tipoenvio (
  idtipoenvio INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idtipoenvio)
);

CREATE TABLE seminuevos.tipoexhibicion (
  idtipoexhibicion INT NOT NULL AUTO_INCREMENT,
  idpersonal INT,
  fechacreacion DATE,
  nombre VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idtipoexhibicion)
);

CREATE TABLE seminuevos.tipolavada (
  idtipolavada INT,
  nombre VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idtipolavada)
);

CREATE TABLE seminuevos.tiposervicio (
  idtiposervicio INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idtiposervicio)
);

CREATE TABLE seminuevos.tipotrasladista (
  idtipotrasladista INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idtipotrasladista)
);

CREATE TABLE seminuevos.trasladistas (
  idtrasladista INT NOT NULL AUTO_INCREMENT,
  idpersonal INT,
  fecharegistro DATE,
  nombre VARCHAR(255),
  apepaterno VARCHAR(255),
  apematerno VARCHAR(255),
  estatus INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idtrasladista)
);

CREATE TABLE seminuevos.unidadterminal (
  idparo INT,
  idterminal INT,
  fecharegistro DATE,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idparo, idterminal)
);

CREATE TABLE seminuevos.vales (
  idvale INT NOT NULL AUTO_INCREMENT,
  idpersonal INT,
  idoficina VARCHAR(255),
  folioparo VARCHAR(255),
  folio VARCHAR(255),
  idtipolavada INT,
  fechasolicitud DATE,
  monto DOUBLE,
  observaciones VARCHAR(255),
  observacionescorp VARCHAR(255),
  firmas VARCHAR(255),
  fechaestatus DATE,
  modificado INT,
  estatus INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idvale)
);

CREATE TABLE seminuevos.vendedores (
  idvendedor INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  vidpersonal INT,
  idpuesto INT,
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idvendedor)
);

CREATE TABLE seminuevos.ventas (
  idventa INT NOT NULL AUTO_INCREMENT,
  fechaventa DATE,
  tipoventa INT,
  numcotizacion VARCHAR(255),
  idinventario INT,
  foliounidad VARCHAR(255),
  idvendedor INT,
  idprimercontacto INT,
  foliofacturacion INT,
  aquienfactura VARCHAR(255),
  idplazo INT,
  metodopago VARCHAR(255),
  formapago INT,
  usocfdi VARCHAR(255),
  observacionesdoc VARCHAR(255),
  fechaenvio DATE,
  fechautorizacion DATE,
  fechaentrega DATE,
  comisionada INT,
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idventa)
);

CREATE TABLE seminuevos.ventasolicitudcomision (
  idsolicitud INT,
  idventa INT,
  comisionventa DOUBLE,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idsolicitud, idventa)
);

CREATE TABLE seminuevos.zonapuntoventa (
  idzona INT,
  idpuntoventa INT,
  idpersonal INT,
  idtipoexhibicion INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idzona, idpuntoventa)
);

CREATE TABLE seminuevos.zonas (
  idzona INT NOT NULL AUTO_INCREMENT,
  idpersonal INT,
  fechacreacion DATE,
  nombre VARCHAR(255),
  estatus INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idzona)
);

