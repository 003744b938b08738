CREATE DATABASE IF NOT EXISTS remo;

CREATE TABLE remo.checklist_garantia (
  idcatalogo_garantia INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  descripcion VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idcatalogo_garantia)
);

CREATE TABLE remo.contacto_garantia (
  idcontacto INT NOT NULL AUTO_INCREMENT,
  idgarantia INT,
  observaciones VARCHAR(255),
  fechaentrega DATE,
  estatus INT,
  idpersonalmod INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idcontacto)
);

CREATE TABLE remo.datos_radio (
  unidad INT,
  imei VARCHAR(255),
  noserie VARCHAR(255),
  sim VARCHAR(255),
  id VARCHAR(255),
  telefono VARCHAR(255),
  fecha DATE,
  hora TIME,
  idmodelo INT,
  fechacompra DATE,
  idmarca INT,
  estatus INT,
  PRIMARY KEY (unidad)
);

CREATE TABLE remo.deta_remo (
  idextra INT NOT NULL AUTO_INCREMENT,
  id_entrega INT,
  tipo VARCHAR(255),
  id_usuario INT,
  pluscode VARCHAR(255),
  id_tipo_incidencia INT,
  PRIMARY KEY (idextra)
);

CREATE TABLE remo.entrega_talones (
  identrega_talones INT,
  talon VARCHAR(255),
  fecha_entrega DATE,
  hora_entrega TIME,
  fecha_registro DATE,
  hora_registro TIME,
  recibe VARCHAR(255),
  idtipo_pago INT,
  bultos INT,
  observaciones VARCHAR(255),
  PRIMARY KEY (identrega_talones)
);

CREATE TABLE remo.equipos_nextel (
  idequipo_nextel INT NOT NULL AUTO_INCREMENT,
  ptn VARCHAR(255),
  unidad INT,
  sim VARCHAR(255),
  fecha DATE,
  estatus VARCHAR(255),
  tipo VARCHAR(255),
  PRIMARY KEY (idequipo_nextel)
);

CREATE TABLE remo.estatusremo (
  no_guia VARCHAR(100),
  totaltalones INT,
  entregados INT,
  noentregados INT,
  pendientes INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (no_guia)
);

CREATE TABLE remo.fotos (
  idfoto INT NOT NULL AUTO_INCREMENT,
  idmovimiento INT,
  consecutivo INT,
  nombre_imagen VARCHAR(255),
  tipo INT,
  estatus INT,
  ubicacion VARCHAR(255),
  PRIMARY KEY (idfoto)
);

CREATE TABLE remo.fotos_seguridad (
  idfoto INT NOT NULL AUTO_INCREMENT,
  idmovimiento INT,
  consecutivo INT,
  nombre_imagen VARCHAR(255),
  tipo INT,
  estatus INT,
  ubicacion VARCHAR(255),
  PRIMARY KEY (idfoto)
);

CREATE TABLE remo.garantia (
  idgarantia INT,
  tipo INT,
  marcacion INT,
  unidad INT,
  imei VARCHAR(255),
  serie VARCHAR(255),
  modelo VARCHAR(255),
  linea VARCHAR(255),
  idoperador INT,
  ticket INT,
  idpersonalreporta INT,
  falla VARCHAR(255),
  observaciones VARCHAR(255),
  idpersonalconfiguracion INT,
  fechaconfiguracion DATE,
  configuracion INT,
  prestamo INT,
  stock_equipo INT,
  aplica_garantia INT,
  aplica_intercambio INT,
  idpersonalmod INT,
  fechamod DATE,
  horamod TIME,
  estatus INT,
  PRIMARY KEY (idgarantia)
);

CREATE TABLE remo.historico_entrega_talones (
  identrega_talones INT,
  talon VARCHAR(255),
  fecha_entrega DATE,
  hora_entrega TIME,
  fecha_registro DATE,
  hora_registro TIME,
  recibe VARCHAR(255),
  idtipo_pago INT,
  bultos INT,
  observaciones VARCHAR(255),
  idtipo_pago_mod INT,
  idpersonal_mod INT,
  idpersonal_peticion INT,
  fechamod DATE,
  horamod TIME,
  estatus INT,
  PRIMARY KEY (identrega_talones)
);

CREATE TABLE remo.historico_noentrega_talones (
  idnoentrega_talones INT,
  talon VARCHAR(255),
  consecutivo INT,
  fecha_entrega DATE,
  hora_entrega TIME,
  fecha_registro DATE,
  hora_registro TIME,
  idno_entrega_por INT,
  observaciones VARCHAR(255),
  idpersonal_mod INT,
  idpersonal_peticion INT,
  fechamod DATE,
  horamod TIME,
  estatus INT,
  PRIMARY KEY (idnoentrega_talones)
);

CREATE TABLE remo.log_sincronizacion (
  id_log INT NOT NULL AUTO_INCREMENT,
  no_guia VARCHAR(255),
  fecha_sinc DATE,
  hora_sinc TIME,
  idusuario VARCHAR(255),
  idoficina VARCHAR(255),
  unidad VARCHAR(255),
  PRIMARY KEY (id_log)
);

CREATE TABLE remo.no_entrega_por (
  idno_entrega_por INT NOT NULL AUTO_INCREMENT,
  nombre_corto VARCHAR(255),
  descripcion VARCHAR(255),
  foto VARCHAR(255),
  estatus INT,
  PRIMARY KEY (idno_entrega_por)
);

CREATE TABLE remo.noentrega_bitacora (
  idno_entrega_por INT,
  nombre VARCHAR(255),
  estatus INT,
  motivoasmys INT,
  PRIMARY KEY (idno_entrega_por)
);

CREATE TABLE remo.noentrega_seguridad (
  idnoentrega_talones INT,
  idunidad INT,
  idtipounidad INT,
  noeconomico VARCHAR(255),
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idnoentrega_talones)
);

CREATE TABLE remo.noentrega_talones (
  idnoentrega_talones INT,
  talon VARCHAR(255),
  consecutivo INT,
  fecha_entrega DATE,
  hora_entrega TIME,
  fecha_registro DATE,
  hora_registro TIME,
  idno_entrega_por INT,
  PRIMARY KEY (idnoentrega_talones)
);

CREATE TABLE remo.parametros (
  id_parametro INT NOT NULL AUTO_INCREMENT,
  nombre_parametro VARCHAR(255),
  desc_parametro VARCHAR(255),
  valor_parametro VARCHAR(255),
  PRIMARY KEY (id_parametro)
);

CREATE TABLE remo.remo (
  no_guia VARCHAR(100),
  unidad VARCHAR(100),
  talon VARCHAR(100),
  sincronizado INT,
  quehacer INT,
  estatus INT,
  fecha DATE,
  hora TIME,
  crc BIGINT,
  PRIMARY KEY (no_guia, unidad, talon)
);

CREATE TABLE remo.revision_garantia (
  idrevision INT NOT NULL AUTO_INCREMENT,
  idgarantia INT,
  checklist VARCHAR(255),
  estatus INT,
  idpersonalalta INT,
  fechaalta DATE,
  horaalta TIME,
  idpersonalmod INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idrevision)
);

CREATE TABLE remo.stock_celulares (
  idfolio INT,
  imei VARCHAR(255),
  serie VARCHAR(255),
  modelo VARCHAR(255),
  estatus_prestamo INT,
  idpersonal_prestamos INT,
  estatus INT,
  idpersonalmod INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idfolio)
);

CREATE TABLE remo.tipos_pago (
  idtipo_pago INT NOT NULL AUTO_INCREMENT,
  tipo_pago VARCHAR(255),
  descripcion VARCHAR(255),
  estatus INT,
  PRIMARY KEY (idtipo_pago)
);

CREATE TABLE remo.token (
  id_token INT NOT NULL AUTO_INCREMENT,
  numero_token VARCHAR(255),
  dispositivo_noserie VARCHAR(255),
  fecha_creacion DATE,
  fecha_uso DATE,
  estatus_token INT,
  PRIMARY KEY (id_token)
);

CREATE TABLE remo.usuarios (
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
