CREATE DATABASE IF NOT EXISTS clientes;

CREATE TABLE clientes.actualizacionconvenios_tyc (
  fechaactualizacion DATE,
  tipo INT,
  horamod TIME,
  PRIMARY KEY (fechaactualizacion, tipo)
);

CREATE TABLE clientes.alta_cliente (
  id_cliente INT NOT NULL AUTO_INCREMENT,
  nombre_cliente VARCHAR(255),
  requisitos_uo VARCHAR(255),
  requisitos_cd VARCHAR(255),
  rcontrol_cliente INT,
  cliente_especial INT,
  observaciones VARCHAR(255),
  id_oficina VARCHAR(255),
  id_personal INT,
  fecha_mod DATETIME,
  estatus INT,
  PRIMARY KEY (id_cliente)
);

CREATE TABLE clientes.alta_cliente_c (
  id_cliente INT NOT NULL AUTO_INCREMENT,
  nombre_cliente VARCHAR(255),
  requisitos_uo VARCHAR(255),
  carga_o VARCHAR(255),
  requisitos_cd VARCHAR(255),
  rcontrol_cliente INT,
  id_oficina VARCHAR(255),
  id_personal INT,
  fecha_mod DATETIME,
  estatus INT,
  PRIMARY KEY (id_cliente)
);

CREATE TABLE clientes.autoriza_talones_autofacturacion (
  cla_talon VARCHAR(100),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (cla_talon)
);

CREATE TABLE clientes.autorizacompleto (
  id_autorizacompleto INT,
  idcliente INT,
  idoficina_cliente VARCHAR(255),
  idorigen INT,
  iddestino INT,
  tipo_unidad INT,
  tarifa DOUBLE,
  tipo_dc INT,
  fechainicio DATE,
  fechafin DATE,
  estatus_vigencia INT,
  tipo_autorizacion INT,
  estatus_autorizacion INT,
  idoficina_personal VARCHAR(255),
  idpersonalalta INT,
  fechaalta DATE,
  horaalta TIME,
  idpersonalmod INT,
  fechamod DATE,
  horamod TIME,
  observaciones VARCHAR(255),
  PRIMARY KEY (id_autorizacompleto)
);

CREATE TABLE clientes.casetasftoperativo (
  idfichatecnica INT,
  idcaseta INT,
  tiposervicio INT,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  PRIMARY KEY (idfichatecnica, idcaseta, tiposervicio)
);

CREATE TABLE clientes.cat_tipo_embarque (
  idcat_tipo INT NOT NULL AUTO_INCREMENT,
  tipo_embarque INT,
  descripcion VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idcat_tipo)
);

CREATE TABLE clientes.catalogo_aplicacion (
  idaplicacion INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  estatus INT,
  idpersonalalta INT,
  idpersonalmod INT,
  fechamod DATE,
  horamod TIME,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idaplicacion)
);

CREATE TABLE clientes.catalogo_evidencias (
  idevidencias INT,
  nombre VARCHAR(255),
  estatus INT,
  tipo_evidencia INT,
  binario INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  req_info INT,
  PRIMARY KEY (idevidencias)
);

CREATE TABLE clientes.catalogo_evidencias_cliente (
  idevidencias INT,
  idcliente INT,
  idoficina VARCHAR(100),
  idcliente_dest INT,
  idoficina_dest VARCHAR(100),
  url VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  estatus INT,
  PRIMARY KEY (idevidencias, idcliente, idoficina, idcliente_dest, idoficina_dest)
);

CREATE TABLE clientes.catalogoevidencia (
  idevidencia INT,
  nombre VARCHAR(255),
  status INT,
  PRIMARY KEY (idevidencia)
);

CREATE TABLE clientes.catalogoprocesoscobranza (
  idactividad INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  ponderacion_default INT,
  estatus INT,
  aplica_subprocesos INT,
  idpersonalmod INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idactividad)
);

CREATE TABLE clientes.catalogoretornoevidencias (
  idoficina_origen VARCHAR(100),
  idoficina_destino VARCHAR(100),
  diasretorno INT,
  idpersonalmod INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idoficina_origen, idoficina_destino)
);

CREATE TABLE clientes.categoria_promocion (
  idcategoria INT,
  nombre VARCHAR(255),
  aplica INT,
  PRIMARY KEY (idcategoria)
);

CREATE TABLE clientes.ciudadzona (
  idzona INT,
  idciudad INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idzona, idciudad)
);

CREATE TABLE clientes.clienteevidencia (
  idcliente INT,
  idoficina VARCHAR(100),
  evidencias INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idcliente, idoficina)
);

CREATE TABLE clientes.clienteevidenciahistorico (
  idcliente INT,
  idoficina VARCHAR(100),
  evidencias INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idcliente, idoficina, evidencias, fechamod, horamod)
);

CREATE TABLE clientes.clientes (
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
  status INT,
  diascredito INT,
  telefono VARCHAR(255),
  poliza VARCHAR(255),
  esnacional INT,
  dependencia INT,
  web VARCHAR(255),
  fechaalta DATE,
  altapor INT,
  idoficina VARCHAR(100),
  fechanacimiento DATE,
  fechamod DATE,
  horamod TIME,
  cpacconvenio INT,
  PRIMARY KEY (idcliente, idoficina)
);

CREATE TABLE clientes.clientes2009 (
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
  status INT,
  diascredito INT,
  telefono VARCHAR(255),
  poliza VARCHAR(255),
  esnacional INT,
  dependencia INT,
  web VARCHAR(255),
  fechaalta DATE,
  altapor INT,
  idoficina VARCHAR(100),
  fechanacimiento DATE,
  fechamod DATE,
  horamod TIME,
  cpacconvenio INT,
  foliocredito INT,
  tipocliente INT,
  clasificacion VARCHAR(255),
  revac DOUBLE,
  idoficinacontrol VARCHAR(255),
  cobrarseguro INT,
  enviarxml INT,
  enviarpdf INT,
  metodopago INT,
  nocuentapago VARCHAR(255),
  idbanco INT,
  cpaccarrocompleto INT,
  PRIMARY KEY (idcliente, idoficina)
);

CREATE TABLE clientes.clientes2009_historico (
  idcliente_historico INT NOT NULL AUTO_INCREMENT,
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
  status INT,
  diascredito INT,
  telefono VARCHAR(255),
  poliza VARCHAR(255),
  esnacional INT,
  dependencia INT,
  web VARCHAR(255),
  fechaalta DATE,
  altapor INT,
  idoficina VARCHAR(100),
  fechanacimiento DATE,
  fechamod DATE,
  horamod TIME,
  cpacconvenio INT,
  foliocredito INT,
  tipocliente INT,
  clasificacion VARCHAR(255),
  revac DOUBLE,
  idoficinacontrol VARCHAR(255),
  cobrarseguro INT,
  enviarxml INT,
  enviarpdf INT,
  metodopago INT,
  nocuentapago VARCHAR(255),
  idbanco INT,
  cpaccarrocompleto INT,
  idpersonal_modifica INT,
  PRIMARY KEY (idcliente_historico, idcliente, idoficina)
);

CREATE TABLE clientes.clientes_cautivos (
  idcliente INT,
  idoficina VARCHAR(100),
  folio VARCHAR(255),
  rfc VARCHAR(255),
  razonsocial VARCHAR(255),
  calle VARCHAR(255),
  noexterior VARCHAR(255),
  nointerior VARCHAR(255),
  colonia VARCHAR(255),
  delegacion VARCHAR(255),
  cod_pos VARCHAR(255),
  idciudad INT,
  telefono1 VARCHAR(255),
  telefono2 VARCHAR(255),
  telefono3 VARCHAR(255),
  poliza VARCHAR(255),
  esnacional INT,
  dependencia INT,
  tipocliente INT,
  web VARCHAR(255),
  fechaalta DATE,
  horaalta TIME,
  altapor INT,
  fechanacimiento DATE,
  fechamod DATE,
  horamod TIME,
  status INT,
  email VARCHAR(255),
  producto_transportado VARCHAR(255),
  ventasxmes DOUBLE,
  jefe_embarque VARCHAR(255),
  tel_jefe_embarque VARCHAR(255),
  email_jefe_embarque VARCHAR(255),
  radio_jefe_embarque VARCHAR(255),
  jefe_cuentasxpagar VARCHAR(255),
  tel_jefe_cuentasxpagar VARCHAR(255),
  email_jefe_cuentasxpagar VARCHAR(255),
  radio_jefe_cuentasxpagar VARCHAR(255),
  metodopago INT,
  persona_solicita_credito VARCHAR(255),
  puesto_persona_solicita_credito VARCHAR(255),
  tel_persona_solicita_credito VARCHAR(255),
  email_persona_solicita_credito VARCHAR(255),
  politicas VARCHAR(255),
  comentarios VARCHAR(255),
  credito_recomendado DOUBLE,
  credito_aprobado DOUBLE,
  dias_credito INT,
  nombre_propietario VARCHAR(255),
  calle_propietario VARCHAR(255),
  noexterior_propietario VARCHAR(255),
  nointerior_propietario VARCHAR(255),
  colonia_propietario VARCHAR(255),
  delegacion_propietario VARCHAR(255),
  idciudad_propietario INT,
  telefono_propietario VARCHAR(255),
  email_propietario VARCHAR(255),
  radio_propietario VARCHAR(255),
  capital_negocio DOUBLE,
  pasivo DOUBLE,
  tiempo_establecido INT,
  registro_camara_comercio VARCHAR(255),
  giro_negocio VARCHAR(255),
  iddiarevision INT,
  horario_revision VARCHAR(255),
  iddiapago INT,
  horario_pago VARCHAR(255),
  frecuencia_pago INT,
  ejecutivo_cuenta INT,
  ejecutivo_venta INT,
  idcuenta VARCHAR(255),
  PRIMARY KEY (idcliente, idoficina)
);

CREATE TABLE clientes.clientes_destinatarios (
  iddestinatario BIGINT NOT NULL AUTO_INCREMENT,
  idcliente INT,
  idoficina VARCHAR(100),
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
  status INT,
  telefono VARCHAR(255),
  radio VARCHAR(255),
  email VARCHAR(255),
  poliza VARCHAR(255),
  esnacional INT,
  dependencia INT,
  fechaalta DATE,
  altapor INT,
  fechanacimiento DATE,
  fechamod DATE,
  horamod TIME,
  cpacconvenio INT,
  revac DOUBLE,
  cobrarseguro INT,
  identificador VARCHAR(255),
  idclientecastores INT,
  idoficinacastores VARCHAR(255),
  PRIMARY KEY (iddestinatario, idcliente, idoficina)
);

CREATE TABLE clientes.clientes_oficinadoc (
  idcliente INT,
  idoficina VARCHAR(100),
  idoficinadoc VARCHAR(255),
  PRIMARY KEY (idcliente, idoficina)
);

CREATE TABLE clientes.clientesautofacturacion (
  idcliente INT,
  idoficina VARCHAR(100),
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
  telefono VARCHAR(255),
  web VARCHAR(255),
  tipopersona INT,
  metodopago VARCHAR(255),
  nocuentapago VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idcliente, idoficina)
);

CREATE TABLE clientes.clientesconvenio_tyc (
  idconvenio INT,
  versionconv INT,
  idcliente INT,
  idoficinacliente VARCHAR(100),
  estatus INT,
  PRIMARY KEY (idconvenio, versionconv, idcliente, idoficinacliente)
);

CREATE TABLE clientes.clientesconveniotemp_tyc (
  idconvenio INT,
  versionconv INT,
  idcliente INT,
  idoficinacliente VARCHAR(100),
  estatus INT,
  idpersonalmod INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idconvenio, versionconv, idcliente, idoficinacliente, idpersonalmod)
);

CREATE TABLE clientes.clientestraslado (
  idcliente INT,
  idoficina VARCHAR(100),
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idcliente, idoficina)
);

CREATE TABLE clientes.cobrocita (
  idclientecobro INT,
  idoficinacobro VARCHAR(100),
  horaini TIME,
  horafin TIME,
  importe DOUBLE,
  idpersonal INT,
  fechamod DATETIME,
  PRIMARY KEY (idclientecobro, idoficinacobro, horaini, horafin)
);

CREATE TABLE clientes.cobrocitadethistorico (
  idhistorico BIGINT,
  campo INT,
  valoranterior VARCHAR(255),
  valornuevo VARCHAR(255),
  PRIMARY KEY (idhistorico, campo)
);

CREATE TABLE clientes.cobrocitahistorico (
  idhistorico BIGINT NOT NULL AUTO_INCREMENT,
  idclientecobro INT,
  idoficinacobro VARCHAR(255),
  horaini TIME,
  horafin TIME,
  importe DOUBLE,
  idpersonal INT,
  fechamod DATETIME,
  estatus INT,
  PRIMARY KEY (idhistorico)
);

CREATE TABLE clientes.cobroentesp (
  idclientecobro INT,
  idoficinacobro VARCHAR(100),
  importe DOUBLE,
  idpersonal INT,
  fechamod DATETIME,
  PRIMARY KEY (idclientecobro, idoficinacobro)
);

CREATE TABLE clientes.cobroentespdethistorico (
  idhistorico BIGINT,
  campo INT,
  valoranterior VARCHAR(255),
  valornuevo VARCHAR(255),
  PRIMARY KEY (idhistorico, campo)
);

CREATE TABLE clientes.cobroentespexcep (
  idclienteexc INT,
  idoficinaexc VARCHAR(100),
  idclientecobro INT,
  idoficinacobro VARCHAR(100),
  fechainicio DATE,
  importe DOUBLE,
  idpersonal INT,
  fechamod DATETIME,
  PRIMARY KEY (idclienteexc, idoficinaexc, idclientecobro, idoficinacobro)
);

CREATE TABLE clientes.cobroentespexcepdethistorico (
  idhistorico BIGINT,
  campo INT,
  valoranterior VARCHAR(255),
  valornuevo VARCHAR(255),
  PRIMARY KEY (idhistorico, campo)
);

CREATE TABLE clientes.cobroentespexcephistorico (
  idhistorico BIGINT NOT NULL AUTO_INCREMENT,
  idclienteexc INT,
  idoficinaexc VARCHAR(255),
  idclientecobro INT,
  idoficinacobro VARCHAR(255),
  fechainicio DATE,
  importe DOUBLE,
  idpersonal INT,
  fechamod DATETIME,
  estatus INT,
  PRIMARY KEY (idhistorico)
);

CREATE TABLE clientes.cobroentesphistorico (
  idhistorico BIGINT NOT NULL AUTO_INCREMENT,
  idclientecobro INT,
  idoficinacobro VARCHAR(255),
  importe DOUBLE,
  idpersonal INT,
  fechamod DATETIME,
  estatus INT,
  PRIMARY KEY (idhistorico)
);

CREATE TABLE clientes.cobros_recoleccion (
  idoficina VARCHAR(100),
  idcliente INT,
  idoficinacliente VARCHAR(100),
  importe DOUBLE,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idoficina, idcliente, idoficinacliente)
);

CREATE TABLE clientes.codigo_campania (
  idpromocion INT,
  codigo VARCHAR(100),
  idfolio INT,
  estatus INT,
  cla_talon VARCHAR(255),
  PRIMARY KEY (idpromocion, codigo)
);

CREATE TABLE clientes.complemento_cliente (
  idcomplemento INT NOT NULL AUTO_INCREMENT,
  razonsocial VARCHAR(255),
  rfc VARCHAR(255),
  estatus INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idcomplemento)
);

CREATE TABLE clientes.complemento_usuario (
  idpersonal INT,
  idempresa VARCHAR(255),
  estatus INT,
  idpersonalmod INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idpersonal)
);

CREATE TABLE clientes.conceptos_promocion (
  idcampo INT,
  nombre VARCHAR(255),
  PRIMARY KEY (idcampo)
);

CREATE TABLE clientes.condicionesespecialesunidades (
  idcondicion INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  descripcion VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  PRIMARY KEY (idcondicion)
);

CREATE TABLE clientes.condicionesespftop (
  idfichatecnica INT,
  idcondicion INT,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  nombre VARCHAR(255),
  PRIMARY KEY (idfichatecnica, idcondicion)
);

CREATE TABLE clientes.configuracion_cliente (
  idcliente INT,
  idoficina VARCHAR(100),
  tipopago INT,
  servicio INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  observaciones VARCHAR(255),
  idoficinaventa VARCHAR(255),
  impresora VARCHAR(255),
  etiquetadora VARCHAR(255),
  tipoembarque INT,
  PRIMARY KEY (idcliente, idoficina)
);

CREATE TABLE clientes.contacto_destinatarios (
  iddestinatario BIGINT,
  idejecliente INT,
  apepaterno VARCHAR(255),
  apematerno VARCHAR(255),
  nombre VARCHAR(255),
  idpuesto INT,
  e_mail VARCHAR(255),
  status INT,
  fechaalta DATE,
  altapor INT,
  PRIMARY KEY (iddestinatario, idejecliente)
);

CREATE TABLE clientes.contenidos (
  idmercancia INT,
  nombre VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  idtipo INT,
  codigomp VARCHAR(255),
  puede_transportarse INT,
  es_esencial INT,
  estatus INT,
  num_un VARCHAR(255),
  nombre_corto VARCHAR(255),
  PRIMARY KEY (idmercancia)
);

CREATE TABLE clientes.contieneconvenio2009 (
  iddestinoconvenio INT,
  tipomedida INT,
  idempaque INT,
  tipounidad INT,
  contenido VARCHAR(100),
  flete DOUBLE,
  fleteexpress DOUBLE,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (iddestinoconvenio, tipomedida, idempaque, tipounidad, contenido)
);

CREATE TABLE clientes.controlcomplemento (
  idsolicitud BIGINT NOT NULL AUTO_INCREMENT,
  idper_fac VARCHAR(100),
  idempresa INT,
  idnomina_liq INT,
  idtipo INT,
  idoficina VARCHAR(100),
  serie VARCHAR(255),
  folio VARCHAR(255),
  razonsocialord VARCHAR(255),
  rfcord VARCHAR(255),
  montoneto DOUBLE,
  idpersonal INT,
  fechapago DATETIME,
  formapago INT,
  fechamod DATE,
  horamod TIME,
  estatus INT,
  uuid VARCHAR(255),
  PRIMARY KEY (idsolicitud, idper_fac, idempresa, idnomina_liq, idtipo, idoficina)
);

CREATE TABLE clientes.convenios2009 (
  idconvenio INT,
  idcliente INT,
  idoficina VARCHAR(255),
  fechaini DATE,
  fechafin DATE,
  importecliente DOUBLE,
  foliocastores VARCHAR(255),
  foliooficina VARCHAR(255),
  idautoriza INT,
  saludorepcliente INT,
  repcliente VARCHAR(255),
  puestorepcliente VARCHAR(255),
  saludorepcastores INT,
  idrepcastores INT,
  idpuestorepcastores INT,
  encabezado VARCHAR(255),
  piedepagina VARCHAR(255),
  porcseguro DOUBLE,
  estatus INT,
  observaciones VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  oficinaconvenio VARCHAR(100),
  PRIMARY KEY (idconvenio, oficinaconvenio)
);

CREATE TABLE clientes.convenios_tyc (
  idconvenio INT,
  versionconv INT,
  idcliente INT,
  idoficinacliente VARCHAR(255),
  idciudad INT,
  idestado INT,
  domicilio VARCHAR(255),
  colonia VARCHAR(255),
  giro VARCHAR(255),
  rfc VARCHAR(255),
  telefono VARCHAR(255),
  representante VARCHAR(255),
  correo VARCHAR(255),
  puesto VARCHAR(255),
  telefonorep VARCHAR(255),
  fechainicio DATE,
  fechafin DATE,
  porcentajeseguro DOUBLE,
  estatus INT,
  idpersonal INT,
  idoficina VARCHAR(255),
  fechaalta DATE,
  horaalta TIME,
  idpersonalmod INT,
  fechamod DATE,
  horamod TIME,
  observaciones VARCHAR(255),
  numerocliente INT,
  diascredito INT,
  nombremercancia VARCHAR(255),
  tipomercancia INT,
  tipoempaque INT,
  estibable INT,
  importecompromiso DOUBLE,
  pesopromedio DOUBLE,
  pesovolumetrico DOUBLE,
  fotos INT,
  observacionesconvenio VARCHAR(255),
  PRIMARY KEY (idconvenio, versionconv)
);

CREATE TABLE clientes.convenioshistorico_tyc (
  idconveniomod INT NOT NULL AUTO_INCREMENT,
  idconvenio INT,
  versionconv INT,
  idcliente INT,
  idoficinacliente VARCHAR(255),
  idciudad INT,
  idestado INT,
  domicilio VARCHAR(255),
  colonia VARCHAR(255),
  giro VARCHAR(255),
  rfc VARCHAR(255),
  telefono VARCHAR(255),
  representante VARCHAR(255),
  correo VARCHAR(255),
  puesto VARCHAR(255),
  telefonorep VARCHAR(255),
  fechainicio DATE,
  fechafin DATE,
  porcentajeseguro DOUBLE,
  estatus INT,
  idpersonal INT,
  idoficina VARCHAR(255),
  fechaalta DATE,
  horaalta TIME,
  idpersonalmod INT,
  fechamod DATE,
  horamod TIME,
  observaciones VARCHAR(255),
  PRIMARY KEY (idconveniomod)
);

CREATE TABLE clientes.correoscliente (
  idcliente INT,
  idoficina VARCHAR(255),
  correo VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  idpersonalmod INT
);

CREATE TABLE clientes.destinos_cliente (
  idcliente INT,
  idoficina VARCHAR(100),
  ciudadcliente VARCHAR(100),
  idciudad INT,
  PRIMARY KEY (idcliente, idoficina, ciudadcliente)
);

CREATE TABLE clientes.destinos_ocurrecliente (
  idcliente INT,
  idoficina VARCHAR(100),
  idoficinaocurre VARCHAR(100),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idcliente, idoficina, idoficinaocurre)
);

CREATE TABLE clientes.destinos_promocion (
  idpromocion INT,
  idciudaddestino INT,
  PRIMARY KEY (idpromocion, idciudaddestino)
);

CREATE TABLE clientes.destinos_promocionconv_tyc (
  idconvenio INT,
  versionconv INT,
  idpromocion INT,
  idciudaddestino INT,
  idzona INT,
  PRIMARY KEY (idconvenio, versionconv, idpromocion)
);

CREATE TABLE clientes.destinos_promocionconvmensajeria_tyc (
  idconvenio INT,
  versionconv INT,
  idpromocion INT,
  idciudaddestino INT,
  idzona INT,
  PRIMARY KEY (idconvenio, versionconv, idpromocion, idciudaddestino)
);

CREATE TABLE clientes.destinos_promocionconvmensajeriaocurre_tyc (
  idconvenio INT,
  versionconv INT,
  idpromocion INT,
  idciudaddestino INT,
  idzona INT,
  PRIMARY KEY (idconvenio, versionconv, idpromocion, idciudaddestino)
);

CREATE TABLE clientes.destinos_promocionconvmensajeriaocurretemp_tyc (
  idconvenio INT,
  versionconv INT,
  idpromocion INT,
  idciudaddestino INT,
  idzona INT,
  idpersonalmod INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idconvenio, versionconv, idpromocion, idciudaddestino, idpersonalmod)
);

CREATE TABLE clientes.destinos_promocionconvmensajeriatemp_tyc (
  idconvenio INT,
  versionconv INT,
  idpromocion INT,
  idciudaddestino INT,
  idzona INT,
  idpersonalmod INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idconvenio, versionconv, idpromocion, idciudaddestino, idpersonalmod)
);

CREATE TABLE clientes.destinos_promocionconvtemp_tyc (
  idconvenio INT,
  versionconv INT,
  idpromocion INT,
  idciudaddestino INT,
  idzona INT,
  idpersonalmod INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idconvenio, versionconv, idpromocion, idciudaddestino, idpersonalmod)
);

CREATE TABLE clientes.destinosconvenio2009 (
  iddestinoconvenio INT,
  idconvenio INT,
  idorigen INT,
  iddestino INT,
  idmoneda INT,
  recorridoporaplicar INT,
  tiempoentreganormal INT,
  tiempoentregaexpress INT,
  tiemporegresoevi INT,
  custodia INT,
  dobleoperador INT,
  capufe DOUBLE,
  otraslineas DOUBLE,
  ferry DOUBLE,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  idoficina VARCHAR(100),
  PRIMARY KEY (iddestinoconvenio, idoficina)
);

CREATE TABLE clientes.detaclientes (
  idcliente INT,
  idoficina VARCHAR(100),
  coloniazonificacion VARCHAR(255),
  cpzonificacion VARCHAR(255),
  PRIMARY KEY (idcliente, idoficina)
);

CREATE TABLE clientes.detaempaques (
  idempaque INT,
  cotizadorclientes INT,
  PRIMARY KEY (idempaque)
);

CREATE TABLE clientes.detasucursales (
  idsucursal INT,
  idcliente INT,
  idoficina VARCHAR(100),
  coloniazonificacion VARCHAR(255),
  cpzonificacion VARCHAR(255),
  PRIMARY KEY (idsucursal, idcliente, idoficina)
);

CREATE TABLE clientes.diasliberacionftadmon (
  idfichatecnica INT,
  dia INT,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  horarioliberacion TIME,
  horarioliberacion2 TIME,
  tipodia INT,
  PRIMARY KEY (idfichatecnica, dia)
);

CREATE TABLE clientes.diaspagoftadmon (
  idfichatecnica INT,
  dia INT,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  horariopago TIME,
  horariopago2 TIME,
  tipodia INT,
  PRIMARY KEY (idfichatecnica, dia)
);

CREATE TABLE clientes.diasrevisionftadmon (
  idfichatecnica INT,
  dia INT,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  horariorevision TIME,
  horariorevision2 TIME,
  tipodia INT,
  PRIMARY KEY (idfichatecnica, dia)
);

CREATE TABLE clientes.ejecutivocliente (
  idpersonal INT,
  idcliente INT,
  idofcliente VARCHAR(100),
  idoficina VARCHAR(255),
  permiso INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idpersonal, idcliente, idofcliente)
);

CREATE TABLE clientes.ejecutivofichatecnica (
  idfichatecnica INT,
  idejecutivo INT,
  tipoficha INT,
  tipoejecutivo INT,
  nombre VARCHAR(255),
  email VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  departamento VARCHAR(255),
  puesto VARCHAR(255),
  PRIMARY KEY (idfichatecnica, idejecutivo, tipoficha, tipoejecutivo)
);

CREATE TABLE clientes.ejecutivos_clientes (
  idejecutivo BIGINT NOT NULL AUTO_INCREMENT,
  idcliente INT,
  idoficina VARCHAR(100),
  nombre VARCHAR(255),
  apepaterno VARCHAR(255),
  apematerno VARCHAR(255),
  usuario VARCHAR(255),
  pass VARCHAR(255),
  fechapassword DATE,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  estatus INT,
  PRIMARY KEY (idejecutivo, idcliente, idoficina)
);

CREATE TABLE clientes.empaques (
  idempaque INT,
  nombre VARCHAR(255),
  idpersonal INT,
  estatus INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idempaque)
);

CREATE TABLE clientes.empaquesmensajeria (
  idempaque INT,
  status INT,
  PRIMARY KEY (idempaque)
);

CREATE TABLE clientes.envioestadocuenta (
  idenvioestadocuenta INT NOT NULL AUTO_INCREMENT,
  idcliente INT,
  idoficina VARCHAR(100),
  enviaredocuenta INT,
  contactoctasporpagar VARCHAR(255),
  emailcontactoctasporpagar VARCHAR(255),
  contactogeneral VARCHAR(255),
  emailcontactogeneral VARCHAR(255),
  refcliente INT,
  sustitucion INT,
  talonmaestro INT,
  relacion INT,
  diasingresado INT,
  sucursaladmon INT,
  diasatraso INT,
  fechavence INT,
  idperiodo INT,
  numdiaenvio INT,
  lunes INT,
  martes INT,
  miercoles INT,
  jueves INT,
  viernes INT,
  sabado INT,
  domingo INT,
  tipodiaenvio INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  idsucadministradora INT,
  PRIMARY KEY (idenvioestadocuenta, idcliente, idoficina, idsucadministradora)
);

CREATE TABLE clientes.enviologconvenios_tyc (
  indice BIGINT,
  idoficina VARCHAR(100),
  ip VARCHAR(255),
  PRIMARY KEY (idoficina)
);

CREATE TABLE clientes.enviologconvenios_tyc_historicoindice (
  indice BIGINT,
  idoficina VARCHAR(100),
  ip VARCHAR(255),
  fecha DATE,
  hora DATE,
  PRIMARY KEY (idoficina)
);

CREATE TABLE clientes.etiqueta_cliente (
  idcliente INT,
  idoficina VARCHAR(100),
  etiqueta INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idcliente, idoficina)
);

CREATE TABLE clientes.evidenciasconvenio_tyc (
  idevidencia INT NOT NULL AUTO_INCREMENT,
  idconvenio INT,
  versionconv INT,
  url VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  consecutivo INT,
  PRIMARY KEY (idevidencia)
);

CREATE TABLE clientes.evidenciasfichatecnica (
  idfichatecnica INT,
  idevidencia INT,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  PRIMARY KEY (idfichatecnica, idevidencia)
);

CREATE TABLE clientes.fichatecnicaadministrativo (
  idfichatecnica INT,
  concredito INT,
  horariorevision TIME,
  horariopago TIME,
  procesocobranza VARCHAR(255),
  diasretornoevidencia INT,
  sucursalretornoevi VARCHAR(255),
  sucursalresponsablecobro VARCHAR(255),
  estatus INT,
  observacionescancelacion VARCHAR(255),
  observacionesrechazar VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  glosariocobranza VARCHAR(255),
  idoficina_admin VARCHAR(100),
  PRIMARY KEY (idfichatecnica, idoficina_admin)
);

CREATE TABLE clientes.fichatecnicaadministrativohistorico (
  idfichatecnicaadministrativohistorico INT NOT NULL AUTO_INCREMENT,
  idfichatecnica INT,
  concredito INT,
  horariorevision TIME,
  horariopago TIME,
  procesocobranza VARCHAR(255),
  diasretornoevidencia INT,
  sucursalretornoevi VARCHAR(255),
  sucursalresponsablecobro VARCHAR(255),
  estatus INT,
  idpersonalmod INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idfichatecnicaadministrativohistorico, idfichatecnica)
);

CREATE TABLE clientes.fichatecnicaclientes (
  idfichatecnica INT,
  idcliente INT,
  idoficinacliente VARCHAR(100),
  contratofirmado INT,
  fechavencimientocontrato DATE,
  iniciooperaciones DATE,
  fechaalta DATE,
  horaalta TIME,
  idpersonalalta INT,
  fechamod DATE,
  horamod TIME,
  idpersonalmod INT,
  fichasrequeridas INT,
  PRIMARY KEY (idfichatecnica, idcliente, idoficinacliente)
);

CREATE TABLE clientes.fichatecnicaclienteshistorico (
  idfichatecnicaclienteshistorico INT NOT NULL AUTO_INCREMENT,
  idfichatecnica INT,
  idcliente INT,
  idoficinacliente VARCHAR(100),
  contratofirmado INT,
  fechavencimientocontrato DATE,
  iniciooperaciones DATE,
  fechaalta DATE,
  horaalta TIME,
  idpersonalalta INT,
  fechamod DATE,
  horamod TIME,
  idpersonalmod INT,
  fichasrequeridas INT,
  PRIMARY KEY (idfichatecnicaclienteshistorico, idfichatecnica, idcliente, idoficinacliente)
);

CREATE TABLE clientes.fichatecnicacomercial (
  idfichatecnica INT,
  inplan INT,
  polizaseguro INT,
  fechatermino DATE,
  aseguradora VARCHAR(255),
  maniobrasespeciales INT,
  entregasespeciales INT,
  recolecciondevoluciones INT,
  empaqueembalaje INT,
  protocoloseguridad INT,
  citasdiurno INT,
  citasnocturno INT,
  segmercanciasimplex INT,
  segmercanciastradicional INT,
  tsconsolidado INT,
  tspaqueteria INT,
  tscompleto INT,
  ttpaqueteria INT,
  ttcompleto INT,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  tipoconvenio INT,
  demora INT,
  dobleoperador INT,
  poliza VARCHAR(255),
  estatus INT,
  observacionescancelacion VARCHAR(255),
  observacionesrechazar VARCHAR(255),
  importediurno DOUBLE,
  importenocturno DOUBLE,
  monitoreoespecial INT,
  importeentesp DOUBLE,
  PRIMARY KEY (idfichatecnica)
);

CREATE TABLE clientes.fichatecnicacomercialhistorico (
  idfichatecnicacomercialhistorico INT NOT NULL AUTO_INCREMENT,
  idfichatecnica INT,
  inplan INT,
  polizaseguro INT,
  fechatermino DATE,
  aseguradora VARCHAR(255),
  maniobrasespeciales INT,
  entregasespeciales INT,
  recolecciondevoluciones INT,
  empaqueembalaje INT,
  protocoloseguridad INT,
  citasdiurno INT,
  citasnocturno INT,
  segmercanciasimplex INT,
  segmercanciastradicional INT,
  tsconsolidado INT,
  tspaqueteria INT,
  tscompleto INT,
  ttpaqueteria INT,
  ttcompleto INT,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  tipoconvenio INT,
  demora INT,
  dobleoperador INT,
  poliza VARCHAR(255),
  estatus INT,
  idpersonalmod INT,
  PRIMARY KEY (idfichatecnicacomercialhistorico, idfichatecnica)
);

CREATE TABLE clientes.fichatecnicacorreos (
  idcorreo INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  correo VARCHAR(255),
  proceso INT,
  rol INT,
  estatus INT,
  PRIMARY KEY (idcorreo)
);

CREATE TABLE clientes.fichatecnicaoperativo (
  idfichatecnica INT,
  cartainstruccionespecial INT,
  observacionescartains VARCHAR(255),
  maniobrainterna INT,
  maniobraexterna INT,
  horariocircularcompletoini TIME,
  horariocircularcompletofin TIME,
  horariocircularpaqini TIME,
  horariocircularpaqfin TIME,
  horassolicitarunidades INT,
  horasporrogacolocacionunidades INT,
  diasplazodevolucionmercancia INT,
  devoluciontarima INT,
  viajepasaliquidar INT,
  aplicatarjetasruta INT,
  horariocarga TIME,
  viajecustodia INT,
  procesoingreso VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  estatus INT,
  observacionescancelacion VARCHAR(255),
  observacionesrechazar VARCHAR(255),
  PRIMARY KEY (idfichatecnica)
);

CREATE TABLE clientes.fichatecnicaoperativohistorico (
  idfichatecnicaoperativohistorico INT NOT NULL AUTO_INCREMENT,
  idfichatecnica INT,
  cartainstruccionespecial INT,
  observacionescartains VARCHAR(255),
  maniobrainterna INT,
  maniobraexterna INT,
  horariocircularcompletoini TIME,
  horariocircularcompletofin TIME,
  horariocircularpaqini TIME,
  horariocircularpaqfin TIME,
  horassolicitarunidades INT,
  horasporrogacolocacionunidades INT,
  diasplazodevolucionmercancia INT,
  devoluciontarima INT,
  viajepasaliquidar INT,
  aplicatarjetasruta INT,
  horariocarga TIME,
  viajecustodia INT,
  procesoingreso VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  estatus INT,
  idpersonalmod INT,
  PRIMARY KEY (idfichatecnicaoperativohistorico, idfichatecnica)
);

CREATE TABLE clientes.fletes_2014 (
  idrango_peso INT,
  idrango_km INT,
  flete DOUBLE,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idrango_peso, idrango_km)
);

CREATE TABLE clientes.fletesconvenio2009 (
  iddestinoconvenio INT,
  tipomedida INT,
  idempaque INT,
  tipounidad INT,
  rangoinicial DOUBLE,
  rangofinal DOUBLE,
  idflete INT,
  flete DOUBLE,
  fleteexpress DOUBLE,
  multiplicarpor INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (iddestinoconvenio, tipomedida, idempaque, tipounidad, rangoinicial, rangofinal)
);

CREATE TABLE clientes.historico_catalogo_evidencias (
  idhistorico_catalogo_evidencias INT NOT NULL AUTO_INCREMENT,
  idevidencias INT,
  nombre VARCHAR(255),
  estatus INT,
  tipo_evidencia INT,
  binario INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  req_info INT,
  PRIMARY KEY (idhistorico_catalogo_evidencias, idevidencias)
);

CREATE TABLE clientes.historico_catalogo_evidencias_cliente (
  idhistorico_catalogo_evidencias INT NOT NULL AUTO_INCREMENT,
  idevidencias INT,
  idcliente INT,
  idoficina VARCHAR(100),
  idcliente_dest INT,
  idoficina_dest VARCHAR(255),
  url VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  estatus INT,
  PRIMARY KEY (idhistorico_catalogo_evidencias, idevidencias, idcliente, idoficina)
);

CREATE TABLE clientes.historicosolicitud (
  idhistorico INT,
  idsolicitudcredito INT,
  folio VARCHAR(255),
  estatus INT,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  idoficina VARCHAR(255),
  PRIMARY KEY (idhistorico)
);

CREATE TABLE clientes.impresioncartains (
  idfichatecnica INT,
  idopcion INT,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  PRIMARY KEY (idfichatecnica, idopcion)
);

CREATE TABLE clientes.log_autofacturacion (
  cla_talon VARCHAR(255),
  folio VARCHAR(255),
  idcliente INT,
  idoficina VARCHAR(255),
  idoficinasucursal VARCHAR(255),
  mensaje VARCHAR(255),
  importe DOUBLE,
  abono DOUBLE,
  deposito DOUBLE,
  tipo INT,
  severidad INT,
  estatus INT,
  fechamod DATE,
  horamod TIME
);

CREATE TABLE clientes.log_erroresconvenios_tyc (
  idoficina VARCHAR(100),
  indice BIGINT,
  tipoerror VARCHAR(100),
  instruccion VARCHAR(255),
  error VARCHAR(255),
  fecha_actual DATE,
  hora_actual TIME,
  estatus VARCHAR(255),
  PRIMARY KEY (idoficina, indice, tipoerror)
);

CREATE TABLE clientes.logconvenios_tyc (
  indice BIGINT NOT NULL AUTO_INCREMENT,
  oficinaenvia VARCHAR(255),
  fecha DATE,
  hora TIME,
  instruccion VARCHAR(255),
  oficinadestino VARCHAR(255),
  identificador VARCHAR(255),
  oficinareenvia VARCHAR(255),
  estatus INT,
  idtipoinstruccion INT,
  PRIMARY KEY (indice)
);

CREATE TABLE clientes.logconvenios_tyc_mensajeria (
  indice BIGINT NOT NULL AUTO_INCREMENT,
  oficinaenvia VARCHAR(255),
  fecha DATE,
  hora TIME,
  instruccion VARCHAR(255),
  oficinadestino VARCHAR(255),
  identificador VARCHAR(255),
  oficinareenvia VARCHAR(255),
  estatus INT,
  idtipoinstruccion INT,
  PRIMARY KEY (indice)
);

CREATE TABLE clientes.lugar_carga_cliente (
  id INT NOT NULL AUTO_INCREMENT,
  id_cliente INT,
  id_oficina VARCHAR(255),
  orden INT,
  PRIMARY KEY (id)
);

CREATE TABLE clientes.maniobras_cliente (
  idcliente INT,
  idoficina_cte VARCHAR(100),
  campomaniobra INT,
  importemancarga DOUBLE,
  importemandescarga DOUBLE,
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idcliente, idoficina_cte)
);

CREATE TABLE clientes.maniobras_clientehistorico (
  idcliente INT,
  idoficina_cte VARCHAR(100),
  campomaniobra INT,
  importemancarga DOUBLE,
  importemandescarga DOUBLE,
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idcliente, idoficina_cte, fechamod, horamod)
);

CREATE TABLE clientes.maniobrasconvenio2009 (
  iddestinoconvenio INT,
  tipomedida INT,
  idempaque INT,
  tipounidad INT,
  rangoinicial DOUBLE,
  rangofinal DOUBLE,
  idmaniobra INT,
  maniobrascarga DOUBLE,
  maniobrasdescarga DOUBLE,
  costoentrega DOUBLE,
  multiplicarpor INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (iddestinoconvenio, tipomedida, idempaque, tipounidad, rangoinicial, rangofinal)
);

CREATE TABLE clientes.medidasempaque (
  idempaque INT,
  peso DOUBLE,
  largo DOUBLE,
  ancho DOUBLE,
  alto DOUBLE,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idempaque)
);

CREATE TABLE clientes.mercanciaespecial (
  idmercancia INT,
  nombre VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idmercancia)
);

CREATE TABLE clientes.metodopago (
  idmetodopago INT,
  descripcion VARCHAR(255),
  fecha DATE,
  hora TIME,
  estatus INT,
  clave VARCHAR(255),
  PRIMARY KEY (idmetodopago)
);

CREATE TABLE clientes.metodopago_cliente (
  idcliente INT,
  idoficina VARCHAR(100),
  idmetodopago VARCHAR(100),
  idbanco INT,
  nocuenta VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idcliente, idoficina, idmetodopago, idbanco)
);

CREATE TABLE clientes.nuevosorigenes (
  idoficina VARCHAR(100),
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idoficina)
);

CREATE TABLE clientes.numeroscontactosft (
  idfichatecnica INT,
  idejecutivo INT,
  tipoficha INT,
  tipoejecutivo INT,
  idnum INT,
  numero VARCHAR(255),
  tipo INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idfichatecnica, idejecutivo, tipoficha, tipoejecutivo, idnum)
);

CREATE TABLE clientes.observacionesconvenio (
  idobservacionconvenio BIGINT NOT NULL AUTO_INCREMENT,
  idconvenio INT,
  tipo INT,
  mensaje VARCHAR(255),
  idpersonal INT,
  fecha DATETIME,
  PRIMARY KEY (idobservacionconvenio)
);

CREATE TABLE clientes.opcionescartains (
  idopcion INT NOT NULL AUTO_INCREMENT,
  tipoficha INT,
  nombre VARCHAR(255),
  descripcion VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  PRIMARY KEY (idopcion)
);

CREATE TABLE clientes.origenes_cliente (
  idcliente INT,
  idoficina VARCHAR(100),
  idoficinaorigen VARCHAR(100),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idcliente, idoficina, idoficinaorigen)
);

CREATE TABLE clientes.origenes_promocion (
  idpromocion INT,
  idciudadorigen INT,
  PRIMARY KEY (idpromocion, idciudadorigen)
);

CREATE TABLE clientes.origenes_promocionconv_tyc (
  idconvenio INT,
  versionconv INT,
  idpromocion INT,
  idciudadorigen INT,
  idzona INT,
  PRIMARY KEY (idconvenio, versionconv, idpromocion)
);

CREATE TABLE clientes.origenes_promocionconvmensajeria_tyc (
  idconvenio INT,
  versionconv INT,
  idpromocion INT,
  idciudadorigen INT,
  idzona INT,
  PRIMARY KEY (idconvenio, versionconv, idpromocion, idciudadorigen)
);

CREATE TABLE clientes.origenes_promocionconvmensajeriatemp_tyc (
  idconvenio INT,
  versionconv INT,
  idpromocion INT,
  idciudadorigen INT,
  idzona INT,
  idpersonalmod INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idconvenio, versionconv, idpromocion, idciudadorigen, idpersonalmod)
);

CREATE TABLE clientes.origenes_promocionconvtemp_tyc (
  idconvenio INT,
  versionconv INT,
  idpromocion INT,
  idciudadorigen INT,
  idzona INT,
  idpersonalmod INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idconvenio, versionconv, idpromocion, idciudadorigen, idpersonalmod)
);

CREATE TABLE clientes.parametros (
  idparametro DOUBLE,
  nombre VARCHAR(255),
  estatus INT,
  observaciones VARCHAR(255),
  idpersonal DOUBLE,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idparametro)
);

CREATE TABLE clientes.parametros_cliente (
  idcliente INT,
  idoficina VARCHAR(100),
  idparametro INT,
  valor VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idcliente, idoficina, idparametro)
);

CREATE TABLE clientes.parametros_clientehistorico (
  idhistorico BIGINT NOT NULL AUTO_INCREMENT,
  idcliente INT,
  idoficina VARCHAR(255),
  idparametro INT,
  valor VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idhistorico)
);

CREATE TABLE clientes.parametros_cyber (
  idparametro INT,
  nombre VARCHAR(255),
  valor VARCHAR(255),
  PRIMARY KEY (idparametro)
);

CREATE TABLE clientes.permisos_autofacturacion (
  idpersonal INT,
  permiso INT,
  estatus INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idpersonal, permiso)
);

CREATE TABLE clientes.procesocobranza_ft (
  idfichatecnica INT,
  idactividad INT,
  idsubproceso INT,
  nombre VARCHAR(255),
  ponderacion INT,
  observacion VARCHAR(255),
  aplica_subprocesos INT,
  idpersonalmod INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idfichatecnica, idactividad, idsubproceso)
);

CREATE TABLE clientes.productos (
  idproducto INT,
  nombre VARCHAR(255),
  idempaque INT,
  fechaalta DATE,
  altapor INT,
  PRIMARY KEY (idproducto)
);

CREATE TABLE clientes.promocion (
  idpromocion INT,
  idempaque INT,
  idcategoria INT,
  contiene VARCHAR(255),
  fechainicio DATE,
  fechafin DATE,
  tipopromocion INT,
  minimopiezas INT,
  maximopiezas INT,
  minimopeso DOUBLE,
  maximopeso DOUBLE,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  estatus INT,
  nombre VARCHAR(255),
  tiporecorrido INT,
  esquimico INT,
  aplicaempaques INT,
  multiplica INT,
  valordeclarado DOUBLE,
  porcentajeseguro DOUBLE,
  PRIMARY KEY (idpromocion)
);

CREATE TABLE clientes.promocion_campania (
  idpromocion INT,
  idfolio INT,
  cantidad_codigos INT,
  idaplicacion INT,
  dias VARCHAR(255),
  porcentaje INT,
  idpersonalalta INT,
  evidencia VARCHAR(255),
  idpersonalmod INT,
  fechamod DATE,
  horamod TIME,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idpromocion, idfolio)
);

CREATE TABLE clientes.promocion_observacion (
  idobservacion INT NOT NULL AUTO_INCREMENT,
  idpromocion INT,
  observacion VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  PRIMARY KEY (idobservacion, idpromocion)
);

CREATE TABLE clientes.promocion_porcentaje (
  idporcentaje INT,
  idpromocion INT,
  idcampo INT,
  porcentaje DOUBLE,
  clase INT,
  PRIMARY KEY (idporcentaje)
);

CREATE TABLE clientes.promocion_porcentajeconv_tyc (
  idconvenio INT,
  versionconv INT,
  idpromocion INT,
  idcampo INT,
  porcentaje DOUBLE,
  clase INT,
  PRIMARY KEY (idconvenio, versionconv, idpromocion, idcampo)
);

CREATE TABLE clientes.promocion_porcentajeconvmensajeria_tyc (
  idconvenio INT,
  versionconv INT,
  idpromocion INT,
  idcampo INT,
  porcentaje DOUBLE,
  clase INT,
  PRIMARY KEY (idconvenio, versionconv, idpromocion, idcampo)
);

CREATE TABLE clientes.promocion_porcentajeconvmensajeriatemp_tyc (
  idconvenio INT,
  versionconv INT,
  idpromocion INT,
  idcampo INT,
  porcentaje DOUBLE,
  clase INT,
  idpersonalmod INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idconvenio, versionconv, idpromocion, idcampo, idpersonalmod)
);

CREATE TABLE clientes.promocion_porcentajeconvtemp_tyc (
  idconvenio INT,
  versionconv INT,
  idpromocion INT,
  idcampo INT,
  porcentaje DOUBLE,
  clase INT,
  idpersonalmod INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idconvenio, versionconv, idpromocion, idcampo, idpersonalmod)
);

CREATE TABLE clientes.promocion_sucursal (
  idpromocion INT,
  idoficina VARCHAR(100),
  PRIMARY KEY (idpromocion, idoficina)
);

CREATE TABLE clientes.promocion_tarifaunica (
  idtarifaunica INT,
  idpromocion INT,
  idcampo INT,
  tarifa DOUBLE,
  PRIMARY KEY (idtarifaunica)
);

CREATE TABLE clientes.promocion_tarifaunicaconv_tyc (
  idconvenio INT,
  versionconv INT,
  idpromocion INT,
  idcampo INT,
  tarifa DOUBLE,
  multiplicapor INT,
  PRIMARY KEY (idconvenio, versionconv, idpromocion, idcampo)
);

CREATE TABLE clientes.promocion_tarifaunicaconvmensajeria_tyc (
  idconvenio INT,
  versionconv INT,
  idpromocion INT,
  idcampo INT,
  tarifa DOUBLE,
  multiplicapor INT,
  PRIMARY KEY (idconvenio, versionconv, idpromocion, idcampo)
);

CREATE TABLE clientes.promocion_tarifaunicaconvmensajeriatemp_tyc (
  idconvenio INT,
  versionconv INT,
  idpromocion INT,
  idcampo INT,
  tarifa DOUBLE,
  multiplicapor INT,
  idpersonalmod INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idconvenio, versionconv, idpromocion, idcampo, idpersonalmod)
);

CREATE TABLE clientes.promocion_tarifaunicaconvtemp_tyc (
  idconvenio INT,
  versionconv INT,
  idpromocion INT,
  idcampo INT,
  tarifa DOUBLE,
  multiplicapor INT,
  idpersonalmod INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idconvenio, versionconv, idpromocion, idcampo, idpersonalmod)
);

CREATE TABLE clientes.promocionesconvenio_tyc (
  idconvenio INT,
  versionconv INT,
  idpromocion INT,
  idcategoria INT,
  idempaque INT,
  contiene VARCHAR(255),
  tipopromocionconv INT,
  minimopiezas INT,
  maximopiezas INT,
  minimopeso DOUBLE,
  maximopeso DOUBLE,
  idtipounidad INT,
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  tiporecorrido INT,
  esquimico INT,
  aplicaempaques INT,
  idpromocionreemplazo INT,
  observaciones VARCHAR(255),
  PRIMARY KEY (idconvenio, versionconv, idpromocion)
);

CREATE TABLE clientes.promocionesconveniohistorico_tyc (
  idpromocionmov INT NOT NULL AUTO_INCREMENT,
  idconvenio INT,
  versionconv INT,
  idpromocion INT,
  idcategoria INT,
  idempaque INT,
  contiene VARCHAR(255),
  tipopromocionconv INT,
  minimopiezas INT,
  maximopiezas INT,
  minimopeso DOUBLE,
  maximopeso DOUBLE,
  idtipounidad INT,
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  tiporecorrido INT,
  esquimico INT,
  aplicaempaques INT,
  idpromocionreemplazo INT,
  observaciones VARCHAR(255),
  PRIMARY KEY (idpromocionmov)
);

CREATE TABLE clientes.promocionesconveniomensajeria_tyc (
  idconvenio INT,
  versionconv INT,
  idpromocion INT,
  idcategoria INT,
  idempaque INT,
  contiene VARCHAR(255),
  tipopromocionconv INT,
  minimopiezas INT,
  maximopiezas INT,
  minimopeso DOUBLE,
  maximopeso DOUBLE,
  idtipounidad INT,
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  tiporecorrido INT,
  esquimico INT,
  aplicaempaques INT,
  idpromocionreemplazo INT,
  observaciones VARCHAR(255),
  PRIMARY KEY (idconvenio, versionconv, idpromocion)
);

CREATE TABLE clientes.promocionesconveniomensajeriatemp_tyc (
  idconvenio INT,
  versionconv INT,
  idpromocion INT,
  idcategoria INT,
  idempaque INT,
  contiene VARCHAR(255),
  tipopromocionconv INT,
  minimopiezas INT,
  maximopiezas INT,
  minimopeso DOUBLE,
  maximopeso DOUBLE,
  idtipounidad INT,
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  tiporecorrido INT,
  esquimico INT,
  aplicaempaques INT,
  idpromocionreemplazo INT,
  observaciones VARCHAR(255),
  idpersonalmod INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idconvenio, versionconv, idpromocion, idpersonalmod)
);

CREATE TABLE clientes.promocionesconveniotemp_tyc (
  idconvenio INT,
  versionconv INT,
  idpromocion INT,
  idcategoria INT,
  idempaque INT,
  contiene VARCHAR(255),
  tipopromocionconv INT,
  minimopiezas INT,
  maximopiezas INT,
  minimopeso DOUBLE,
  maximopeso DOUBLE,
  idtipounidad INT,
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  tiporecorrido INT,
  esquimico INT,
  aplicaempaques INT,
  idpromocionreemplazo INT,
  observaciones VARCHAR(255),
  idpersonalmod INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idconvenio, versionconv, idpromocion, idpersonalmod)
);

CREATE TABLE clientes.promocionhistorico (
  idpromocionhistorico INT NOT NULL AUTO_INCREMENT,
  idpromocion INT,
  idempaque INT,
  idcategoria INT,
  contiene VARCHAR(255),
  fechainicio DATE,
  fechafin DATE,
  tipopromocion INT,
  minimopiezas INT,
  maximopiezas INT,
  minimopeso DOUBLE,
  maximopeso DOUBLE,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  estatus INT,
  nombre VARCHAR(255),
  tiporecorrido INT,
  esquimico INT,
  PRIMARY KEY (idpromocionhistorico)
);

CREATE TABLE clientes.publicidad (
  idpublicidad INT NOT NULL AUTO_INCREMENT,
  encabezado VARCHAR(255),
  descripcion VARCHAR(255),
  estatus INT,
  fondo_inicio INT,
  ruta_imagen VARCHAR(255),
  ubicacion INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idpublicidad)
);

CREATE TABLE clientes.radioscontacto_destinatario (
  iddestinatario BIGINT,
  radio VARCHAR(100),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (iddestinatario, radio)
);

CREATE TABLE clientes.rangos_km (
  idrango_km INT,
  rangoinicial DOUBLE,
  rangofinal DOUBLE,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idrango_km)
);

CREATE TABLE clientes.rangos_maniobras (
  idrango_maniobras INT,
  rangoinicial DOUBLE,
  rangofinal DOUBLE,
  maniobrascarga DOUBLE,
  maniobrasdescarga DOUBLE,
  entrega DOUBLE,
  multiplicarpor INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idrango_maniobras)
);

CREATE TABLE clientes.rangos_peso (
  idrango_peso INT,
  rangoinicial DOUBLE,
  rangofinal DOUBLE,
  multiplicarpor INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  idtipotarifa INT,
  PRIMARY KEY (idrango_peso)
);

CREATE TABLE clientes.rangos_seguro (
  idrango INT NOT NULL AUTO_INCREMENT,
  idseguro INT,
  rango_inicial DOUBLE,
  rango_final DOUBLE,
  porcentajeseguro DOUBLE,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idrango, idseguro)
);

CREATE TABLE clientes.referencias_cliente (
  idcliente INT,
  idoficina VARCHAR(100),
  idreferencia_cliente INT,
  tipo INT,
  nombre VARCHAR(255),
  puesto VARCHAR(255),
  calle VARCHAR(255),
  noexterior VARCHAR(255),
  nointerior VARCHAR(255),
  colonia VARCHAR(255),
  delegacion VARCHAR(255),
  idciudad INT,
  telefono VARCHAR(255),
  email VARCHAR(255),
  radio VARCHAR(255),
  fechahoram DATETIME,
  estatus INT,
  idpersonal INT,
  PRIMARY KEY (idcliente, idoficina, idreferencia_cliente)
);

CREATE TABLE clientes.relacion_clientes (
  idcliente INT,
  idoficina VARCHAR(100),
  idclienterelacionado INT,
  idoficinarelacionado VARCHAR(100),
  identificador VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idcliente, idoficina, idclienterelacionado, idoficinarelacionado)
);

CREATE TABLE clientes.requisitos_cd_c (
  id INT NOT NULL AUTO_INCREMENT,
  id_cliente INT,
  nombre_requisito VARCHAR(255),
  PRIMARY KEY (id)
);

CREATE TABLE clientes.requisitos_uo_c (
  id INT NOT NULL AUTO_INCREMENT,
  id_cliente INT,
  nombre_requisito VARCHAR(255),
  PRIMARY KEY (id)
);

CREATE TABLE clientes.reten_carga (
  idpeticion INT NOT NULL AUTO_INCREMENT,
  idcliente INT,
  idoficina VARCHAR(100),
  idpersonal_trafico INT,
  estatus_trafico INT,
  observaciones_trafico VARCHAR(255),
  fecha_trafico DATETIME,
  idpersonal_credito INT,
  estatus_credito INT,
  observaciones_credito VARCHAR(255),
  fecha_credito DATETIME,
  idpersonal_solicita INT,
  fecha_solicita DATETIME,
  estatus_anterior INT,
  estatus_peticion INT,
  fechamod DATE,
  horamod TIME,
  estatus_solicitado INT,
  observacionessolicita VARCHAR(255),
  PRIMARY KEY (idpeticion, idcliente, idoficina)
);

CREATE TABLE clientes.reten_carga_historico (
  idreten_carga_historico INT NOT NULL AUTO_INCREMENT,
  idpeticion INT,
  idcliente INT,
  idoficina VARCHAR(100),
  idpersonal_trafico INT,
  estatus_trafico INT,
  observaciones_trafico VARCHAR(255),
  fecha_trafico DATETIME,
  idpersonal_credito INT,
  estatus_credito INT,
  observaciones_credito VARCHAR(255),
  fecha_credito DATETIME,
  idpersonal_solicita INT,
  fecha_solicita DATETIME,
  estatus_anterior INT,
  estatus_peticion INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idreten_carga_historico, idpeticion, idcliente, idoficina)
);

CREATE TABLE clientes.seguro_convenio (
  idconvenio INT,
  versionconv INT,
  idcliente INT,
  idoficina VARCHAR(255),
  porcentaje DOUBLE,
  valordeclarado DOUBLE,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idconvenio, versionconv)
);

CREATE TABLE clientes.servicios_oficina (
  idoficina VARCHAR(100),
  idservicio INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idoficina, idservicio)
);

CREATE TABLE clientes.servicios_seguro (
  idseguro INT,
  nombreservicio VARCHAR(255),
  valordecalarado_minimo DOUBLE,
  restringevalordeclarado INT,
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  subcuenta VARCHAR(255),
  PRIMARY KEY (idseguro)
);

CREATE TABLE clientes.serviciosespecializados (
  idservicio INT,
  nombre VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idservicio)
);

CREATE TABLE clientes.serviciosofi (
  idservicio INT,
  nombre VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idservicio)
);

CREATE TABLE clientes.solicitudcredito (
  idsolicitudcredito INT NOT NULL AUTO_INCREMENT,
  folio VARCHAR(255),
  idoficina VARCHAR(255),
  razonsocial VARCHAR(255),
  nombre VARCHAR(255),
  rfc VARCHAR(255),
  codigopostal INT,
  personafisica INT,
  giroempresa VARCHAR(255),
  tipoproducto VARCHAR(255),
  volumendistribucion VARCHAR(255),
  emailxml VARCHAR(255),
  estatus INT,
  calle VARCHAR(255),
  numero VARCHAR(255),
  colonia VARCHAR(255),
  idciudad INT,
  nombreciudad VARCHAR(255),
  idestado INT,
  delegacion VARCHAR(255),
  idformapago INT,
  otraformapago VARCHAR(255),
  idbanco INT,
  cuentabanco VARCHAR(255),
  idoficina_opc VARCHAR(255),
  contacto VARCHAR(255),
  fecha DATE,
  hora TIME,
  observacionesevidencias VARCHAR(255),
  limitecredito DOUBLE,
  diascredito INT,
  fechacreditobasea INT,
  limiteventa DOUBLE,
  idcliente INT,
  idoficinacliente VARCHAR(255),
  observacionesgenerales VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  idpersonalmod INT,
  observacionesderechazo VARCHAR(255),
  bancopago VARCHAR(255),
  PRIMARY KEY (idsolicitudcredito)
);

CREATE TABLE clientes.solicitudcredito_bancos (
  idsolicitudcredito_bancos INT NOT NULL AUTO_INCREMENT,
  idsolicitudcredito INT,
  idbanco INT,
  banco VARCHAR(255),
  telefono VARCHAR(255),
  sucursal INT,
  cuenta VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idsolicitudcredito_bancos)
);

CREATE TABLE clientes.solicitudcredito_comercial (
  idsolicitudcredito_comercial INT NOT NULL AUTO_INCREMENT,
  idsolicitudcredito_referencias INT,
  atendio VARCHAR(255),
  seriedadcomercial VARCHAR(255),
  tiempocredito VARCHAR(255),
  promediomensual DOUBLE,
  ultimocredito VARCHAR(255),
  cumplefechapago INT,
  saldopendiente INT,
  recomiendacredito INT,
  comentariosgenerales VARCHAR(255),
  formapago VARCHAR(255),
  idpersonalmod INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idsolicitudcredito_comercial)
);

CREATE TABLE clientes.solicitudcredito_contactos (
  idsolicitudcredito_contactos INT NOT NULL AUTO_INCREMENT,
  idsolicitudcredito INT,
  idsolicitudcredito_referencias INT,
  tipocontacto INT,
  tipodato INT,
  nombrecontacto VARCHAR(255),
  apellidocontacto VARCHAR(255),
  datocontacto VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idsolicitudcredito_contactos)
);

CREATE TABLE clientes.solicitudcredito_datoscliente (
  idsolicitudcredito_datoscliente INT NOT NULL AUTO_INCREMENT,
  idsolicitudcredito INT,
  conconvenio INT,
  numero_convenio VARCHAR(255),
  contrato_autorizado INT,
  tipo_embarque INT,
  conceptos_cobro INT,
  otrosconceptos VARCHAR(255),
  tipo_seguro INT,
  externo INT,
  poliza VARCHAR(255),
  aseguradora VARCHAR(255),
  fechavigencia_seguro DATE,
  giroempresa INT,
  otros_giro VARCHAR(255),
  envios INT,
  venta_minima VARCHAR(255),
  venta_maxima VARCHAR(255),
  consumo INT,
  fechainicial_periodo VARCHAR(255),
  fechafinal_periodo VARCHAR(255),
  sucursal_cliente INT,
  domicilio VARCHAR(255),
  ventapromedio_mensual VARCHAR(255),
  diassugeridos INT,
  tratamiento_danio VARCHAR(255),
  tratamiento_faltante VARCHAR(255),
  ruta_cartaconvenio VARCHAR(255),
  ruta_soportevisita VARCHAR(255),
  instalaciones INT,
  otrasinstalaciones VARCHAR(255),
  observaciones VARCHAR(255),
  tipoinmueble INT,
  equipo_oficina VARCHAR(255),
  equipo_computo VARCHAR(255),
  equipo_trabajo VARCHAR(255),
  idpersonaladministrativo INT,
  idpersonaloperativo INT,
  comentarios_generales VARCHAR(255),
  idpersonalmod INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idsolicitudcredito_datoscliente)
);

CREATE TABLE clientes.solicitudcredito_dias (
  idsolicitudcredito_dias INT NOT NULL AUTO_INCREMENT,
  idsolicitudcredito INT,
  tipo INT,
  dia INT,
  estatus INT,
  fechamod DATE,
  horamod TIME,
  idcliente INT,
  idoficinacliente VARCHAR(255),
  PRIMARY KEY (idsolicitudcredito_dias)
);

CREATE TABLE clientes.solicitudcredito_documentos (
  idsolicitudcredito_documentos INT NOT NULL AUTO_INCREMENT,
  idsolicitudcredito INT,
  tipodocumento INT,
  iddocumento INT,
  nombredocumento VARCHAR(255),
  ruta VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idsolicitudcredito_documentos)
);

CREATE TABLE clientes.solicitudcredito_oficinaadmoncredito (
  idregistro_oficina_admon INT NOT NULL AUTO_INCREMENT,
  idsolicitud INT,
  idoficinaadmin VARCHAR(255),
  limitecredito DOUBLE,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  moneda INT,
  PRIMARY KEY (idregistro_oficina_admon)
);

CREATE TABLE clientes.solicitudcredito_oficinadocucredito (
  idregistro_oficinadocumentacredito INT NOT NULL AUTO_INCREMENT,
  idsolicitud INT,
  idoficinaadministradora VARCHAR(255),
  idoficinadocumenta VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idregistro_oficinadocumentacredito)
);

CREATE TABLE clientes.solicitudcredito_proyeccionventas (
  idsolicitudcredito_proyeccionventas INT NOT NULL AUTO_INCREMENT,
  idsolicitudcredito INT,
  mes INT,
  tipoventa INT,
  cantidad VARCHAR(255),
  idpersonalmod INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idsolicitudcredito_proyeccionventas)
);

CREATE TABLE clientes.solicitudcredito_referencias (
  idsolicitudcredito_referencias INT NOT NULL AUTO_INCREMENT,
  idsolicitudcredito INT,
  nombreempresa VARCHAR(255),
  nombrecontacto VARCHAR(255),
  calle VARCHAR(255),
  numero VARCHAR(255),
  colonia VARCHAR(255),
  idciudad INT,
  nombreciudad VARCHAR(255),
  idestado INT,
  tiemporelacion VARCHAR(255),
  producto VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idsolicitudcredito_referencias)
);

CREATE TABLE clientes.sucursales2009 (
  idcliente INT,
  idsucursal INT,
  nombre VARCHAR(255),
  calle VARCHAR(255),
  noexterior VARCHAR(255),
  nointerior VARCHAR(255),
  colonia VARCHAR(255),
  delegacion VARCHAR(255),
  cp VARCHAR(255),
  idciudad INT,
  telefono VARCHAR(255),
  fechaalta DATE,
  altapor INT,
  idoficina VARCHAR(100),
  PRIMARY KEY (idcliente, idsucursal, idoficina)
);

CREATE TABLE clientes.sucursales_destinatarios (
  iddestinatario BIGINT,
  idsucursal INT,
  nombre VARCHAR(255),
  calle VARCHAR(255),
  noexterior VARCHAR(255),
  nointerior VARCHAR(255),
  colonia VARCHAR(255),
  delegacion VARCHAR(255),
  cp VARCHAR(255),
  idciudad INT,
  telefono VARCHAR(255),
  fechaalta DATE,
  altapor INT,
  PRIMARY KEY (iddestinatario, idsucursal)
);

CREATE TABLE clientes.tarifascolor (
  idpersonal INT,
  idcolor INT,
  PRIMARY KEY (idpersonal)
);

CREATE TABLE clientes.tarifasconvenio2009 (
  iddestinoconvenio INT,
  tipomedida INT,
  idempaque INT,
  tipounidad INT,
  cita INT,
  aplicacontiene INT,
  rangosfletes INT,
  flete DOUBLE,
  fleteexpress DOUBLE,
  rangosmaniobras INT,
  maniobrascarga DOUBLE,
  maniobrasdescarga DOUBLE,
  costoentrega DOUBLE,
  costorecoleccion DOUBLE,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (iddestinoconvenio, tipomedida, idempaque, tipounidad)
);

CREATE TABLE clientes.tarifasparametros (
  idparametro INT,
  nombre VARCHAR(255),
  valor VARCHAR(255),
  descripcion VARCHAR(255),
  PRIMARY KEY (idparametro)
);

CREATE TABLE clientes.telefonoscontacto_destinatario (
  iddestinatario BIGINT,
  idejecliente INT,
  numero VARCHAR(100),
  tipo INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (iddestinatario, idejecliente, numero)
);

CREATE TABLE clientes.tipo_referencia (
  idtipo_referencia INT,
  nombre VARCHAR(255),
  estatus INT,
  fechahoramod DATETIME,
  idpersonal VARCHAR(255),
  PRIMARY KEY (idtipo_referencia)
);

CREATE TABLE clientes.tipostarifa (
  idtipotarifa INT,
  nombre VARCHAR(255),
  estauts INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idtipotarifa)
);

CREATE TABLE clientes.tramosftoperativo (
  idfichatecnica INT,
  idtramo INT,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  PRIMARY KEY (idfichatecnica, idtramo)
);

CREATE TABLE clientes.usuarioscotizador (
  uid VARCHAR(100),
  contacto VARCHAR(255),
  email VARCHAR(255),
  empresa VARCHAR(255),
  lada VARCHAR(255),
  telefono VARCHAR(255),
  plataforma VARCHAR(255),
  estatus INT,
  PRIMARY KEY (uid)
);

CREATE TABLE clientes.vcindices (
  indice BIGINT NOT NULL AUTO_INCREMENT,
  idconvenio INT,
  fecha DATETIME,
  PRIMARY KEY (indice)
);

CREATE TABLE clientes.vcindicesoficina (
  idoficina VARCHAR(100),
  indice BIGINT,
  capacidad INT,
  PRIMARY KEY (idoficina)
);

CREATE TABLE clientes.vw_oficinas (
  idoficina VARCHAR(255),
  plaza VARCHAR(255)
);

CREATE TABLE clientes.zonasdeinfluencia_tyc (
  idzona INT,
  idoficina VARCHAR(255),
  nombre VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idzona)
);
