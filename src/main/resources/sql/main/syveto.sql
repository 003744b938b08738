CREATE DATABASE IF NOT EXISTS syveto;

CREATE TABLE syveto.acceso (
  idpersonal INT,
  password VARCHAR(255),
  fechapass DATE,
  PRIMARY KEY (idpersonal)
);

CREATE TABLE syveto.accesoclientes (
  idcliente INT,
  idoficina VARCHAR(100),
  idpersonalalta INT,
  fechapassword DATE,
  horapassword TIME,
  PRIMARY KEY (idcliente, idoficina)
);

CREATE TABLE syveto.accesomovil (
  nombre VARCHAR(255),
  empresa VARCHAR(255),
  correo VARCHAR(100),
  password VARCHAR(255),
  lada VARCHAR(255),
  telefono VARCHAR(255),
  PRIMARY KEY (correo)
);

CREATE TABLE syveto.accesosistema (
  idpersonal INT,
  idsistema INT,
  ensistema INT,
  estatus INT,
  PRIMARY KEY (idpersonal, idsistema)
);

CREATE TABLE syveto.actualizainf_sistemas (
  idsistema INT,
  tipoactualizacion INT,
  fechamod DATE,
  horamod TIME,
  descripcion VARCHAR(255),
  PRIMARY KEY (idsistema, tipoactualizacion)
);

CREATE TABLE syveto.addenda (
  idaddenda INT,
  nombre VARCHAR(255),
  descripcion VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idaddenda)
);

CREATE TABLE syveto.addendaclientes (
  idaddenda INT,
  idcliente INT,
  idoficina VARCHAR(100),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  idcfdbuzon INT,
  PRIMARY KEY (idaddenda, idcliente, idoficina)
);

CREATE TABLE syveto.aplicaciones (
  idaplicacion BIGINT,
  nombre VARCHAR(255),
  descripcion VARCHAR(255),
  tipo INT,
  lenguaje VARCHAR(255),
  estatus INT,
  PRIMARY KEY (idaplicacion)
);

CREATE TABLE syveto.aplicaciones_oficina (
  idaplicacion BIGINT,
  idoficina VARCHAR(100),
  version VARCHAR(255),
  archivo VARCHAR(255),
  fecha DATETIME,
  versionoficina VARCHAR(255),
  nombreejecutable VARCHAR(255),
  md5 VARCHAR(255),
  PRIMARY KEY (idaplicacion, idoficina)
);

CREATE TABLE syveto.archivosdocumentos (
  iddocumentopendiente INT,
  idoficina VARCHAR(100),
  idarchivo INT NOT NULL AUTO_INCREMENT,
  ruta VARCHAR(255),
  estatus INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idarchivo, iddocumentopendiente, idoficina)
);

CREATE TABLE syveto.cambiooficina (
  rfc VARCHAR(100),
  idoficina VARCHAR(100),
  idoficinacambio VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (rfc, idoficina)
);

CREATE TABLE syveto.categoria_publicidad (
  idcategoria INT,
  nombre VARCHAR(255),
  orden INT,
  principal INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idcategoria)
);

CREATE TABLE syveto.configuracion_respaldobd (
  idoficina VARCHAR(100),
  rutamysql VARCHAR(255),
  ruta7zip VARCHAR(255),
  rutadestino VARCHAR(255),
  horaprogramada TIME,
  minutostermino INT,
  PRIMARY KEY (idoficina)
);

CREATE TABLE syveto.divisionales (
  idoficina VARCHAR(100),
  nombre VARCHAR(255),
  estatus INT,
  idgerente INT,
  idgteadmivo INT,
  idauditor INT,
  PRIMARY KEY (idoficina)
);

CREATE TABLE syveto.documentos_replica (
  idtipodocumento INT,
  nombre VARCHAR(255),
  observaciones VARCHAR(255),
  PRIMARY KEY (idtipodocumento)
);

CREATE TABLE syveto.errorespac (
  iderror INT,
  codigo VARCHAR(255),
  descripcion VARCHAR(255),
  borrar INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (iderror)
);

CREATE TABLE syveto.foliosdos (
  tipofolio INT,
  idfolio INT,
  clavefolio VARCHAR(255),
  descripcion VARCHAR(255),
  PRIMARY KEY (tipofolio)
);

CREATE TABLE syveto.llavebanortepinpad (
  idpinpad INT NOT NULL AUTO_INCREMENT,
  afiliacion VARCHAR(255),
  usuario VARCHAR(255),
  password VARCHAR(255),
  numerollave VARCHAR(255),
  numeroserie VARCHAR(255),
  numeroterminal INT,
  idoficina VARCHAR(255),
  estatus INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idpinpad)
);

CREATE TABLE syveto.log (
  indice BIGINT NOT NULL AUTO_INCREMENT,
  oficinaenvia VARCHAR(255),
  fecha DATE,
  hora TIME,
  instruccion VARCHAR(255),
  oficinadestino VARCHAR(255),
  PRIMARY KEY (indice)
);

CREATE TABLE syveto.mensajes (
  idmensaje BIGINT,
  idsistema INT,
  mensaje VARCHAR(255),
  titulo VARCHAR(255),
  tipomensaje INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idmensaje, idsistema)
);

CREATE TABLE syveto.menu_sistemas (
  idm INT NOT NULL AUTO_INCREMENT,
  pid INT,
  idsistema INT,
  menu VARCHAR(255),
  link VARCHAR(255),
  orden INT,
  estatus INT,
  PRIMARY KEY (idm)
);

CREATE TABLE syveto.oficina_zonaeconomica (
  idoficina VARCHAR(100),
  idzona INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idoficina)
);

CREATE TABLE syveto.oficinas (
  idoficina VARCHAR(100),
  sufijo VARCHAR(255),
  plaza VARCHAR(255),
  ip_bd VARCHAR(255),
  so_bd VARCHAR(255),
  ip_aplicaciones VARCHAR(255),
  estatus INT,
  divisionde VARCHAR(255),
  virtual INT,
  tipo INT,
  contabilidad INT,
  PRIMARY KEY (idoficina)
);

CREATE TABLE syveto.oficinas_difhorarios (
  idoficina VARCHAR(100),
  horas_diferencia VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idoficina)
);

CREATE TABLE syveto.oficinasvales (
  idoficina VARCHAR(100),
  nuevovales INT,
  reparto INT,
  fechareparto DATE,
  fechaviaje DATE,
  sinpad INT,
  PRIMARY KEY (idoficina)
);

CREATE TABLE syveto.parametros (
  idparametro INT,
  idprograma INT,
  nombre VARCHAR(255),
  valor VARCHAR(255),
  PRIMARY KEY (idparametro)
);

CREATE TABLE syveto.parametros_sistemas (
  idparametro INT,
  idsistema INT,
  valor VARCHAR(255),
  PRIMARY KEY (idparametro, idsistema)
);

CREATE TABLE syveto.parametros_temporales (
  idparametro INT,
  idsistema INT,
  nombre VARCHAR(255),
  valor VARCHAR(255),
  descripcion VARCHAR(255),
  idresponsable INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idparametro)
);

CREATE TABLE syveto.permiso (
  idpermiso BIGINT NOT NULL AUTO_INCREMENT,
  descripcion VARCHAR(255),
  idpermisopadre BIGINT,
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idpermiso)
);

CREATE TABLE syveto.personalroles (
  idpersonal INT,
  idrol BIGINT,
  PRIMARY KEY (idpersonal, idrol)
);

CREATE TABLE syveto.personalroles_zona (
  idpersonal INT,
  idrol BIGINT,
  idoficina_zona VARCHAR(255),
  PRIMARY KEY (idpersonal, idrol)
);

CREATE TABLE syveto.publicidad (
  idpublicidad INT,
  idcategoria INT,
  idciudad INT,
  titulo VARCHAR(255),
  urlvistaprevia VARCHAR(255),
  urldetalle VARCHAR(255),
  descripcion VARCHAR(255),
  detalle VARCHAR(255),
  tipobanner INT,
  url VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idpublicidad, idcategoria, idciudad)
);

CREATE TABLE syveto.respaldo_bd (
  id INT,
  host VARCHAR(255),
  user VARCHAR(255),
  password VARCHAR(255),
  database_name VARCHAR(255),
  fechaultimorespaldo DATE,
  horaultimorespaldo TIME,
  idoficina VARCHAR(100),
  PRIMARY KEY (id, idoficina)
);

CREATE TABLE syveto.respaldo_bdhistorico (
  id INT,
  host VARCHAR(255),
  user VARCHAR(255),
  password VARCHAR(255),
  database_name VARCHAR(255),
  fechaultimorespaldo DATE,
  horaultimorespaldo TIME,
  idoficina VARCHAR(100),
  PRIMARY KEY (id, fechaultimorespaldo, horaultimorespaldo, idoficina)
);

CREATE TABLE syveto.rol (
  idrol BIGINT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  idsistema INT,
  descripcion VARCHAR(255),
  rolmaestro INT,
  PRIMARY KEY (idrol)
);

CREATE TABLE syveto.rolespermisos (
  idrol BIGINT,
  idpermiso BIGINT,
  PRIMARY KEY (idrol, idpermiso)
);

CREATE TABLE syveto.sistemas (
  idsistema INT,
  nombre VARCHAR(255),
  estatus INT,
  idpersonal INT,
  ver_sistema VARCHAR(255),
  ver_bdsistema VARCHAR(255),
  ver_bdadmin VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  descripcion VARCHAR(255),
  PRIMARY KEY (idsistema)
);

CREATE TABLE syveto.statuswebservice (
  idwebservice INT,
  estatus INT,
  oficina VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idwebservice)
);

CREATE TABLE syveto.tablas_documentos_replica (
  idtabla INT,
  basededatos VARCHAR(255),
  nombretabla VARCHAR(255),
  servidor VARCHAR(255),
  idtipodocumento INT,
  esobligatoria INT,
  esmesanio INT,
  estatus INT,
  observaciones VARCHAR(255),
  PRIMARY KEY (idtabla, idtipodocumento)
);

CREATE TABLE syveto.tablas_replica (
  idtabla INT,
  basededatos VARCHAR(255),
  tabla VARCHAR(255),
  servidor VARCHAR(255),
  campofecha VARCHAR(255),
  campohora VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idtabla)
);

CREATE TABLE syveto.tipocambio (
  idtipocambio INT NOT NULL AUTO_INCREMENT,
  tipocambio DOUBLE,
  tipocambiootraslienas DOUBLE,
  estatus INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idtipocambio)
);

CREATE TABLE syveto.tiporequerimientos (
  idtiporeq INT,
  nombre VARCHAR(255),
  tipoentrada INT,
  status INT,
  clase INT,
  extarchivo VARCHAR(255),
  tamarchivo DOUBLE,
  fecha DATE,
  hora TIME,
  idpersonal INT,
  PRIMARY KEY (idtiporeq)
);

CREATE TABLE syveto.tipovariable (
  idtipovariable INT,
  tipo VARCHAR(255),
  control VARCHAR(255),
  nombre VARCHAR(255),
  PRIMARY KEY (idtipovariable)
);

CREATE TABLE syveto.tokens (
  id BIGINT NOT NULL AUTO_INCREMENT,
  token VARCHAR(255),
  fecha DATETIME,
  idsistema INT,
  idpersonal INT,
  PRIMARY KEY (id)
);

CREATE TABLE syveto.version_catalogos_appmovil (
  idcatalogo INT,
  valor VARCHAR(255),
  descripcion VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idcatalogo)
);
