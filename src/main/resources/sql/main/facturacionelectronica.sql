CREATE DATABASE IF NOT EXISTS facturacionelectronica;

CREATE TABLE facturacionelectronica.addendaproveedores (
  idaddenda INT,
  idproveedor INT,
  PRIMARY KEY (idaddenda, idproveedor)
);

CREATE TABLE facturacionelectronica.addendaproveedores_historico (
  idhistorico INT,
  idaddenda INT,
  idproveedor INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idhistorico)
);

CREATE TABLE facturacionelectronica.archivo_certificacion (
  id_archivo INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  ruta VARCHAR(255),
  fecha_alta DATE,
  hora_alta TIME,
  fecha_mod DATE,
  hora_mod TIME,
  id_estatus_archivo INT,
  mensaje VARCHAR(255),
  idfacturaselectronicas INT,
  peso_archivo BIGINT,
  id_extension_archivo INT,
  PRIMARY KEY (id_archivo)
);

CREATE TABLE facturacionelectronica.bancoproveedor (
  idbancoproveedor BIGINT NOT NULL AUTO_INCREMENT,
  idproveedor INT,
  idbanco INT,
  cuenta VARCHAR(255),
  clabe VARCHAR(255),
  conveniocie VARCHAR(255),
  idpersonal INT,
  fecha DATE,
  hora TIME,
  modificado INT,
  enviado INT,
  referenciacie VARCHAR(255),
  PRIMARY KEY (idbancoproveedor)
);

CREATE TABLE facturacionelectronica.certificadosat (
  idcertificado INT NOT NULL AUTO_INCREMENT,
  idempresa INT,
  estatus INT,
  anioaprobacion INT,
  noaprobacion INT,
  nocertificado VARCHAR(255),
  llavepublica VARCHAR(255),
  llaveprivada VARCHAR(255),
  pass VARCHAR(255),
  fechainicio DATE,
  fechafin DATE,
  PRIMARY KEY (idcertificado)
);

CREATE TABLE facturacionelectronica.cfdi (
  idfacturaselectronicas BIGINT,
  uuid VARCHAR(100),
  nocertificadosat VARCHAR(255),
  sellosat VARCHAR(255),
  fechatimbrado DATETIME,
  PRIMARY KEY (idfacturaselectronicas, uuid)
);

CREATE TABLE facturacionelectronica.csd (
  no_serie VARCHAR(100),
  fecha_inicial_cert DATETIME,
  fecha_final_cert DATETIME,
  rfc VARCHAR(255),
  edo_certificado VARCHAR(255),
  PRIMARY KEY (no_serie)
);

CREATE TABLE facturacionelectronica.cuerpofacturaelectronica (
  idfacturaselectronicas BIGINT,
  subtotal DOUBLE,
  total DOUBLE,
  tasa DOUBLE,
  importe_iva DOUBLE,
  descuento DOUBLE,
  moneda VARCHAR(255),
  tipocambio DOUBLE,
  importe_ieps DOUBLE,
  fechafactura DATE,
  litros DOUBLE,
  tar INT,
  PRIMARY KEY (idfacturaselectronicas)
);

CREATE TABLE facturacionelectronica.empresas (
  idempresa INT,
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
  estatus INT,
  telefono VARCHAR(255),
  altapor INT,
  fechaalta DATE,
  fechamod DATETIME,
  rfc VARCHAR(255),
  regimenfiscal VARCHAR(255),
  usuariopac VARCHAR(255),
  passpac VARCHAR(255),
  idregimenfiscal INT,
  tipopac INT,
  curp VARCHAR(255),
  PRIMARY KEY (idempresa)
);

CREATE TABLE facturacionelectronica.facrepo (
  idfacturaselectronicas BIGINT,
  factura VARCHAR(255),
  PRIMARY KEY (idfacturaselectronicas)
);

CREATE TABLE facturacionelectronica.facturanoliquidada (
  idfacturavales BIGINT,
  idpreliquidacion INT,
  PRIMARY KEY (idfacturavales, idpreliquidacion)
);

CREATE TABLE facturacionelectronica.facturaselectronicas (
  idfacturaselectronicas BIGINT NOT NULL AUTO_INCREMENT,
  factura VARCHAR(255),
  idproveedor INT,
  anioaprobacion INT,
  numeroaprobacion INT,
  numerocertificado VARCHAR(255),
  estatusregistro INT,
  tipocaptura INT,
  acuse INT,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  idoficinapersonal VARCHAR(255),
  idpoliza INT,
  idmovimiento INT,
  estatus INT,
  fechafac DATE,
  serie VARCHAR(255),
  impresiones INT,
  idtipofactura INT,
  idempresa INT,
  PRIMARY KEY (idfacturaselectronicas)
);

CREATE TABLE facturacionelectronica.facturaselectronicas_historico (
  idfacturaselectronicas_historico BIGINT NOT NULL AUTO_INCREMENT,
  idfacturaselectronicas BIGINT,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  idoficinapersonal VARCHAR(255),
  estatus INT,
  PRIMARY KEY (idfacturaselectronicas_historico)
);

CREATE TABLE facturacionelectronica.facturavales (
  idfacturavales BIGINT NOT NULL AUTO_INCREMENT,
  idfacturaselectronicas BIGINT,
  idvale VARCHAR(255),
  preliq INT,
  aniopreliq INT,
  noliq INT,
  anioliq INT,
  fecha DATETIME,
  ajuste DOUBLE,
  elegido INT,
  litbaja DOUBLE,
  litliq DOUBLE,
  littot DOUBLE,
  PRIMARY KEY (idfacturavales)
);

CREATE TABLE facturacionelectronica.facturavalesajustes (
  idfacturavales BIGINT,
  idfacturaselectronicas BIGINT,
  idvale VARCHAR(255),
  preliq INT,
  aniopreliq INT,
  noliq INT,
  anioliq INT,
  fecha DATETIME,
  ajuste DOUBLE,
  elegido INT,
  litbaja DOUBLE,
  litliq DOUBLE,
  littot DOUBLE,
  PRIMARY KEY (idfacturavales)
);

CREATE TABLE facturacionelectronica.folioscfd (
  rfc VARCHAR(255),
  noaprobacion INT,
  anoaprobacion INT,
  serie VARCHAR(255),
  folioinicial BIGINT,
  foliofinal BIGINT
);

CREATE TABLE facturacionelectronica.gasolinera_relacion (
  idgasolinera INT,
  idgasolinera_relacion INT,
  PRIMARY KEY (idgasolinera, idgasolinera_relacion)
);

CREATE TABLE facturacionelectronica.historico_certificacion (
  idhistorico_certificacion BIGINT NOT NULL AUTO_INCREMENT,
  idfacturaselectronicas BIGINT,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  impresion INT,
  PRIMARY KEY (idhistorico_certificacion)
);

CREATE TABLE facturacionelectronica.iva (
  idiva INT,
  valor INT,
  estatus INT,
  PRIMARY KEY (idiva)
);

CREATE TABLE facturacionelectronica.moneda_sat (
  idmoneda INT,
  abreviacion VARCHAR(255),
  nombre VARCHAR(255),
  idpersonal INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idmoneda)
);

CREATE TABLE facturacionelectronica.pagos (
  idfacturaselectronicaspagos VARCHAR(100),
  idfacturaselectronicas VARCHAR(255),
  fechapago DATE,
  formadepagop VARCHAR(255),
  monedap VARCHAR(255),
  monto DOUBLE,
  serie VARCHAR(255),
  folio VARCHAR(255),
  monedadr VARCHAR(255),
  metododepagodr VARCHAR(255),
  numparcialidad INT,
  impsaldoant DOUBLE,
  imppagado DOUBLE,
  impsaldoinsoluto DOUBLE,
  PRIMARY KEY (idfacturaselectronicaspagos)
);

CREATE TABLE facturacionelectronica.parametros (
  idparametro INT,
  nombre VARCHAR(255),
  valor VARCHAR(255),
  PRIMARY KEY (idparametro)
);

CREATE TABLE facturacionelectronica.parametros_proveedores (
  idparametro INT,
  idproveedor INT,
  valor INT,
  PRIMARY KEY (idparametro, idproveedor)
);

CREATE TABLE facturacionelectronica.pendientescertificado (
  idfacturaselectronicas BIGINT,
  rutaarchivo VARCHAR(255),
  fecha DATE,
  hora TIME,
  estatus INT,
  tipo INT,
  PRIMARY KEY (idfacturaselectronicas, tipo)
);

CREATE TABLE facturacionelectronica.portalusuarios (
  id BIGINT,
  usuario VARCHAR(255),
  password VARCHAR(255),
  rol BIGINT,
  admin INT,
  status INT,
  PRIMARY KEY (id)
);

CREATE TABLE facturacionelectronica.proveedores (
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
  tipofactura INT,
  login VARCHAR(255),
  password VARCHAR(255),
  fechapassvig DATE,
  logeado INT,
  aprovadoportal INT,
  datomaestro INT,
  PRIMARY KEY (idproveedor)
);

CREATE TABLE facturacionelectronica.proveedorgasolinera (
  idproveedor INT,
  idgasolinera INT,
  PRIMARY KEY (idproveedor, idgasolinera)
);

CREATE TABLE facturacionelectronica.tar (
  clave INT,
  nombre VARCHAR(255),
  refineria VARCHAR(255),
  zona INT,
  PRIMARY KEY (clave)
);

CREATE TABLE facturacionelectronica.usuarioempresa (
  idempresa INT,
  idusuario INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idempresa, idusuario)
);

CREATE TABLE facturacionelectronica.xml (
  idfacturaselectronicas BIGINT,
  xml VARCHAR(255),
  PRIMARY KEY (idfacturaselectronicas)
);

CREATE TABLE facturacionelectronica.xmlcontabilidad (
  idregistro INT NOT NULL AUTO_INCREMENT,
  idempresa INT,
  idtipo INT,
  tabla VARCHAR(255),
  xml VARCHAR(255),
  idpoliza INT,
  fecha DATE,
  altapor INT,
  hora TIME,
  estatus INT,
  uuid VARCHAR(255),
  PRIMARY KEY (idregistro)
);
