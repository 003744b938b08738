CREATE DATABASE IF NOT EXISTS personal;

CREATE TABLE personal.adeudossolicitudprestamo (
  idsolicitudprestamo INT,
  idtipoadeudo INT,
  importeadeudo DOUBLE,
  esaval INT,
  PRIMARY KEY (idsolicitudprestamo, idtipoadeudo, esaval)
);

CREATE TABLE personal.admincastores (
  idpersonal INT,
  idoficina VARCHAR(100),
  status INT,
  altaadmon INT,
  fechaalta DATE,
  horaalta TIME,
  altapor INT,
  PRIMARY KEY (idpersonal, idoficina)
);

CREATE TABLE personal.agencias_comision (
  idoficina VARCHAR(100),
  agruparcon VARCHAR(255),
  PRIMARY KEY (idoficina)
);

CREATE TABLE personal.agenciasporoficina (
  idoficina VARCHAR(100),
  idoficinaagencia VARCHAR(100),
  conalmacenvirtual INT,
  trabajacomosucursal INT,
  contavales INT,
  km_cedis DOUBLE,
  PRIMARY KEY (idoficina, idoficinaagencia)
);

CREATE TABLE personal.agenciasporoficina_comisiones (
  idoficina VARCHAR(100),
  idoficinaagencia VARCHAR(100),
  conalmacenvirtual INT,
  estatus INT,
  PRIMARY KEY (idoficina, idoficinaagencia)
);

CREATE TABLE personal.aguinaldoestibadores (
  idaguinaldoestibadores INT NOT NULL AUTO_INCREMENT,
  idoficina VARCHAR(255),
  estatus INT,
  fechapago DATE,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idaguinaldoestibadores)
);

CREATE TABLE personal.aguinaldos (
  idaguinaldo INT,
  idoficina VARCHAR(255),
  tiponomina INT,
  fechapago DATE,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  idpoliza INT,
  status INT,
  PRIMARY KEY (idaguinaldo)
);

CREATE TABLE personal.alta_cajaahorro (
  idalta_cajaahorro INT NOT NULL AUTO_INCREMENT,
  idpersonal INT,
  monto DOUBLE,
  anio INT,
  estatus VARCHAR(255),
  idpersonalalta INT,
  fechaalta DATE,
  horaalta TIME,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idalta_cajaahorro)
);

CREATE TABLE personal.alta_ejecutivo (
  id_ejecutivo INT NOT NULL AUTO_INCREMENT,
  id_nombre_ejecutivo INT,
  email VARCHAR(255),
  marca_corta INT,
  marca_larga BIGINT,
  id_oficina VARCHAR(255),
  id_personal INT,
  fecha_mod DATETIME,
  estatus INT,
  PRIMARY KEY (id_ejecutivo)
);

CREATE TABLE personal.alta_ejecutivo_c (
  id_ejecutivo INT NOT NULL AUTO_INCREMENT,
  nombre_ejecutivo VARCHAR(255),
  email VARCHAR(255),
  marca_corta INT,
  marca_larga BIGINT,
  id_oficina VARCHAR(255),
  id_personal INT,
  fecha_mod DATETIME,
  estatus INT,
  PRIMARY KEY (id_ejecutivo)
);

CREATE TABLE personal.antidoping (
  idantidoping INT NOT NULL AUTO_INCREMENT,
  idpersonal_1 INT,
  edad INT,
  unidad INT,
  noeconomico VARCHAR(255),
  idpersonal_2 INT,
  fecha DATE,
  hora TIME,
  fecha_elaboracion DATE,
  fecha_prox_antidoping DATE,
  idpersonal_doctor INT,
  estatus_impresion INT,
  estatus_antidoping INT,
  puesto INT,
  observaciones VARCHAR(255),
  PRIMARY KEY (idantidoping)
);

CREATE TABLE personal.aperturacajaahorro (
  idaperturacajaahorro INT NOT NULL AUTO_INCREMENT,
  periodo VARCHAR(255),
  fechainicio DATE,
  fechafin DATE,
  politicas VARCHAR(255),
  fechaalta DATE,
  idpersonalalta INT,
  PRIMARY KEY (idaperturacajaahorro)
);

CREATE TABLE personal.archivo (
  id_archivo INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  ruta VARCHAR(255),
  fecha_alta DATE,
  hora_alta TIME,
  fecha_mod DATE,
  hora_mod TIME,
  id_estatus_archivo INT,
  mensaje VARCHAR(255),
  folio VARCHAR(255),
  peso_archivo BIGINT,
  id_extension_archivo INT,
  PRIMARY KEY (id_archivo)
);

CREATE TABLE personal.asigna_permisos_personal (
  idpersonal INT,
  iddepto VARCHAR(100),
  estatus INT,
  fechamod DATE,
  horamod TIME,
  idpersonalmod INT,
  PRIMARY KEY (idpersonal, iddepto)
);

CREATE TABLE personal.asigna_permisos_personal_puestos (
  idpersonal INT,
  idpuesto INT,
  estatus INT,
  fechamod DATE,
  horamod TIME,
  idpersonalmod INT,
  PRIMARY KEY (idpersonal, idpuesto)
);

CREATE TABLE personal.asignado_fichas_almacen (
  idpersonal INT,
  estatus INT,
  fechamod DATE,
  horamod TIME,
  idpersonalmod INT,
  PRIMARY KEY (idpersonal)
);

CREATE TABLE personal.autorizacionesgafete (
  idautorizacionesgafete INT NOT NULL AUTO_INCREMENT,
  idpersonalimprime INT,
  idpersonalautoriza INT,
  idpersonalgafete INT,
  estatus INT,
  fecha_autorizacion DATE,
  hora_autorizacion TIME,
  fecha_impresion DATE,
  hora_impresion TIME,
  tiposolicitud INT,
  fechavencimiento_gafete DATE,
  PRIMARY KEY (idautorizacionesgafete)
);

CREATE TABLE personal.autorizacionesvales (
  idautorizacion INT NOT NULL AUTO_INCREMENT,
  idvale VARCHAR(255),
  tipovale INT,
  anio INT,
  idpersonal INT,
  idautorizo INT,
  fecha DATE,
  hora TIME,
  observaciones VARCHAR(255),
  PRIMARY KEY (idautorizacion)
);

CREATE TABLE personal.autorizahorario (
  idpersonal INT,
  fechaautorizada DATE,
  idautoriza INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idpersonal, fechaautorizada)
);

CREATE TABLE personal.autorizalayout0121 (
  idprenomina INT,
  fechapago DATE,
  idautorizarh INT,
  fechaautorizarh DATE,
  horaautorizarh TIME,
  idautorizatesoreria INT,
  fechaautorizatesoreria DATE,
  horaautorizatesoreria TIME,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  secuencialdia INT,
  layout VARCHAR(255),
  archivogenerado INT,
  estatus INT,
  fechatransaccion DATE,
  idautorizalayout INT,
  tipolayout INT,
  idautoriza INT,
  PRIMARY KEY (idautorizalayout)
);

CREATE TABLE personal.autorizavale (
  idpersonalvale INT,
  estatus INT,
  fecha DATE,
  hora TIME,
  idpersonal INT,
  PRIMARY KEY (idpersonalvale)
);

CREATE TABLE personal.auxiliares_bodega_c (
  idoficina VARCHAR(100),
  idplantilla INT,
  sueldo_fijo INT,
  destajo INT,
  PRIMARY KEY (idoficina)
);

CREATE TABLE personal.bajas_personal (
  idpersonal INT,
  opcion INT,
  idmotivo_baja INT,
  observaciones VARCHAR(255),
  idpersonalmod INT,
  fechahoramod DATETIME,
  estatus INT,
  PRIMARY KEY (idpersonal)
);

CREATE TABLE personal.camcampoper (
  idcamcampoper INT,
  idpersonal INT,
  campo INT,
  valanterior VARCHAR(255),
  valnuevo VARCHAR(255),
  fecha DATE,
  hora TIME,
  idaltapor INT,
  observaciones VARCHAR(255),
  PRIMARY KEY (idcamcampoper)
);

CREATE TABLE personal.cancelacion_vales (
  idvale INT,
  idpersonal INT,
  tabla VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idvale)
);

CREATE TABLE personal.cargosnomina (
  idprenomina INT,
  idpersonal INT,
  importe DOUBLE,
  descripcion VARCHAR(100),
  idautoriza INT,
  fecha DATETIME,
  anio INT,
  PRIMARY KEY (idprenomina, idpersonal, descripcion, anio)
);

CREATE TABLE personal.catalogo_almacen (
  id_catalogo INT NOT NULL AUTO_INCREMENT,
  imagen_catalogo VARCHAR(255),
  fechamod DATETIME,
  PRIMARY KEY (id_catalogo)
);

CREATE TABLE personal.catalogo_rcontrol (
  id INT NOT NULL AUTO_INCREMENT,
  estatus INT,
  nombre VARCHAR(255),
  descripcion VARCHAR(255),
  id_personal INT,
  fecha_mod DATETIME,
  PRIMARY KEY (id)
);

CREATE TABLE personal.categoria_ficha_almacen (
  id_categoria INT NOT NULL AUTO_INCREMENT,
  nombre_categoria VARCHAR(255),
  fechamod DATETIME,
  PRIMARY KEY (id_categoria)
);

CREATE TABLE personal.catusocuenta (
  idusocuenta INT NOT NULL AUTO_INCREMENT,
  descripcionuso VARCHAR(255),
  PRIMARY KEY (idusocuenta)
);

CREATE TABLE personal.clasificacionpuestos (
  idclasificacionpuestos INT NOT NULL AUTO_INCREMENT,
  clasificacion VARCHAR(255),
  estatus INT,
  fechamod DATE,
  horamod TIME,
  registradopor INT,
  PRIMARY KEY (idclasificacionpuestos)
);

CREATE TABLE personal.complementoaguinaldo (
  idaguinaldo INT,
  idpersonal INT,
  estatus INT,
  sueldo DOUBLE,
  dias DOUBLE,
  sueldocomplemento DOUBLE,
  compaguinaldo DOUBLE,
  tipo INT,
  complemento DOUBLE,
  PRIMARY KEY (idaguinaldo, idpersonal)
);

CREATE TABLE personal.consecutivocitibank (
  cuenta VARCHAR(100),
  fecha DATE,
  prefijo VARCHAR(255),
  consecutivo INT,
  PRIMARY KEY (cuenta)
);

CREATE TABLE personal.correo (
  id_correo INT NOT NULL AUTO_INCREMENT,
  correo VARCHAR(255),
  estatus INT,
  id_personal_mod INT,
  fecha_mod DATE,
  hora_mod TIME,
  PRIMARY KEY (id_correo)
);

CREATE TABLE personal.correo_oficinapuesto (
  id_correo_oficina_puesto INT NOT NULL AUTO_INCREMENT,
  idoficinapuesto INT,
  id_correo INT,
  estatus INT,
  id_personal_mod INT,
  fecha_mod DATE,
  hora_mod TIME,
  PRIMARY KEY (id_correo_oficina_puesto)
);

CREATE TABLE personal.ctastransferencias (
  idcuenta INT NOT NULL AUTO_INCREMENT,
  cuentabancaria VARCHAR(255),
  idbanco INT,
  estatus INT,
  tipotransferencia INT,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  usocuenta INT,
  contrato_empresa VARCHAR(255),
  PRIMARY KEY (idcuenta)
);

CREATE TABLE personal.cuerpo_antidoping (
  idantidoping INT NOT NULL AUTO_INCREMENT,
  idanalisis INT,
  resultado VARCHAR(255),
  PRIMARY KEY (idantidoping, idanalisis)
);

CREATE TABLE personal.cuerpo_solicitud_comprobacion_gastos_personal (
  idimporte_solicitud INT,
  idsolicitud_comprobacion INT,
  idtipo_gasto_siniestro_unidad INT,
  label_concepto_abierto VARCHAR(255),
  coordenada_tipo_gasto VARCHAR(255),
  importe_gasto DOUBLE,
  idpersonalmod INT,
  fechahoramod DATETIME,
  estatus INT,
  PRIMARY KEY (idimporte_solicitud)
);

CREATE TABLE personal.cuerpo_solicitud_comprobacion_gastos_personal_historico (
  idimporte_solicitud INT,
  idsolicitud_comprobacion INT,
  idtipo_gasto_siniestro_unidad INT,
  coordenada_tipo_gasto VARCHAR(255),
  importe_gasto DOUBLE,
  idpersonalmod INT,
  fechahoramod DATETIME,
  estatus INT,
  PRIMARY KEY (idimporte_solicitud, idpersonalmod, fechahoramod)
);

CREATE TABLE personal.cuerpoaguinaldoestibadores (
  idaguinaldoestibadores INT,
  idpersonal INT,
  idtarjeta INT,
  importe DOUBLE,
  PRIMARY KEY (idaguinaldoestibadores, idpersonal)
);

CREATE TABLE personal.cuerpoautorizalayout0121 (
  idprenomina INT,
  idpersonal INT,
  sueldoneto DOUBLE,
  autorizadorh INT,
  autorizadotesoreria INT,
  observaciones VARCHAR(255),
  idautorizalayout INT,
  PRIMARY KEY (idprenomina, idpersonal, idautorizalayout)
);

CREATE TABLE personal.cuerpodepositosaoperadores (
  iddepositosaoperadores INT,
  idoperador INT,
  idtarjeta INT,
  importe DOUBLE,
  idunidad INT,
  tipounidad INT,
  referencia VARCHAR(255),
  idcuepodep BIGINT NOT NULL AUTO_INCREMENT,
  tipo INT,
  confirmado INT,
  PRIMARY KEY (idcuepodep)
);

CREATE TABLE personal.cuerpodepositosaoperadorescancelados (
  iddepositosaoperadores INT,
  idoperador INT,
  idtarjeta INT,
  importe DOUBLE,
  idunidad INT,
  tipounidad INT,
  referencia VARCHAR(255),
  idcuepodep BIGINT,
  tipo INT,
  PRIMARY KEY (idcuepodep)
);

CREATE TABLE personal.cuerpodepositosaoperadoreshost (
  iddepositosaoperadores INT,
  idoperador INT,
  idtarjeta INT,
  importe DOUBLE,
  idunidad INT,
  tipounidad INT,
  referencia VARCHAR(255),
  idcuepodep BIGINT NOT NULL AUTO_INCREMENT,
  tipo INT,
  PRIMARY KEY (idcuepodep)
);

CREATE TABLE personal.cuerponomina0121 (
  idprenomina INT,
  idpersonal INT,
  dias DOUBLE,
  sueldobruto DOUBLE,
  premio DOUBLE,
  otrasper DOUBLE,
  isr DOUBLE,
  imss DOUBLE,
  fonacot DOUBLE,
  infonavit DOUBLE,
  abonodinero DOUBLE,
  abonobodega DOUBLE,
  otrasdeduc DOUBLE,
  cas DOUBLE,
  sueldoneto DOUBLE,
  immspatron DOUBLE,
  infopatron DOUBLE,
  sarpatron DOUBLE,
  ceav DOUBLE,
  sdi DOUBLE,
  impnomina DOUBLE,
  impnominaa DOUBLE,
  iscas DOUBLE,
  fondoa DOUBLE,
  nextel DOUBLE,
  retardos DOUBLE,
  tiemporetardo INT,
  prestamoespecial DOUBLE,
  PRIMARY KEY (idprenomina, idpersonal)
);

CREATE TABLE personal.cuerponominaestibadores (
  idnominaestibadores INT,
  idpersonal INT,
  idtarjeta INT,
  sueldo DOUBLE,
  deducciones DOUBLE,
  sueldonetofiscal DOUBLE,
  sueldoneto DOUBLE,
  tiponomina INT,
  idtipocontestado INT,
  PRIMARY KEY (idnominaestibadores, idpersonal, idtipocontestado)
);

CREATE TABLE personal.curso_operadores (
  idoperador INT,
  estatus INT,
  fechaalta DATETIME,
  idpersonal_modifica INT,
  PRIMARY KEY (idoperador)
);

CREATE TABLE personal.departamentos (
  iddepto VARCHAR(100),
  nombre VARCHAR(255),
  fechaalta DATE,
  estatus INT,
  idpersonal INT,
  PRIMARY KEY (iddepto)
);

CREATE TABLE personal.depositosaoperadores (
  iddepositosaoperadores INT,
  estatus INT,
  secuencialdia INT,
  layout VARCHAR(255),
  archivogenerado INT,
  fechatransaccion DATE,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  referencia VARCHAR(255),
  idpoliza INT,
  tablapoliza VARCHAR(255),
  layoutnomina VARCHAR(255),
  layout_admnomina VARCHAR(255),
  layout_admempresarial VARCHAR(255),
  idpoliza_adm INT,
  layoutbanorte VARCHAR(255),
  layoutbanorteadm VARCHAR(255),
  PRIMARY KEY (iddepositosaoperadores)
);

CREATE TABLE personal.depositosaoperadoreshistorico (
  iddepositosaoperadores INT,
  estatus INT,
  secuencialdia INT,
  layout VARCHAR(255),
  archivogenerado INT,
  fechatransaccion DATE,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  referencia VARCHAR(255),
  idpoliza INT,
  tablapoliza VARCHAR(255),
  layoutnomina VARCHAR(255),
  PRIMARY KEY (iddepositosaoperadores, fecha, hora)
);

CREATE TABLE personal.depositosaoperadoreshost (
  iddepositosaoperadores INT NOT NULL AUTO_INCREMENT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  referencia VARCHAR(255),
  PRIMARY KEY (iddepositosaoperadores)
);

CREATE TABLE personal.deta_ocurre_oficinas (
  iddeta_ocurre_oficinas INT NOT NULL AUTO_INCREMENT,
  idoficina VARCHAR(255),
  idpersonalmod INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (iddeta_ocurre_oficinas)
);

CREATE TABLE personal.detadepartamentos (
  iddepto VARCHAR(100),
  abreviacion VARCHAR(255),
  PRIMARY KEY (iddepto)
);

CREATE TABLE personal.detapersonal (
  idpersonal INT,
  idregistropatronal INT,
  claveregimencontratacion INT,
  idmetodopago INT,
  idtipojornada INT,
  sueldo_det DOUBLE,
  sueldo_indet DOUBLE,
  benef_croc VARCHAR(255),
  parentesco VARCHAR(255),
  pensionalimenticia INT,
  noplaza INT,
  cd_edo VARCHAR(255),
  fechabaja DATE,
  PRIMARY KEY (idpersonal)
);

CREATE TABLE personal.detoficinas (
  idoficina VARCHAR(100),
  telefono VARCHAR(255),
  whatsapp VARCHAR(255),
  horaentradasabado TIME,
  horasalidasabado TIME,
  imagen VARCHAR(255),
  tiemporeparto INT,
  PRIMARY KEY (idoficina)
);

CREATE TABLE personal.divisionesla (
  iddivision INT,
  idoficina VARCHAR(255),
  PRIMARY KEY (iddivision, idoficina)
);

CREATE TABLE personal.edificios (
  idedificio INT,
  nombre VARCHAR(255),
  fechaalta DATETIME,
  PRIMARY KEY (idedificio)
);

CREATE TABLE personal.ejecucionrecibosviaticos (
  idejecucionrecibosviaticos INT NOT NULL AUTO_INCREMENT,
  tipo INT,
  fechaviaticos DATE,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idejecucionrecibosviaticos)
);

CREATE TABLE personal.estatus_archivo (
  id_estatus_archivo INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  estatus INT,
  PRIMARY KEY (id_estatus_archivo)
);

CREATE TABLE personal.evidencia_solicitud_comprobacion_gastos_personal (
  idevidencia_solicitud_comprobacion INT,
  idevidencias_siniestro_unidad INT,
  idsolicitud_comprobacion INT,
  idpersonalmod INT,
  fechahoramod DATETIME,
  estatus INT,
  PRIMARY KEY (idevidencia_solicitud_comprobacion)
);

CREATE TABLE personal.evidencias_incumplimiento_politica (
  idevdencia INT NOT NULL AUTO_INCREMENT,
  idvale VARCHAR(255),
  tipovale INT,
  idpersonal INT,
  nombre_evidencia VARCHAR(255),
  ruta_evidencia VARCHAR(255),
  idpersonal_captura INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idevdencia)
);

CREATE TABLE personal.extension_archivo (
  id_extension_archivo INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  estatus INT,
  PRIMARY KEY (id_extension_archivo)
);

CREATE TABLE personal.fechasasueto (
  fecha DATE,
  descripcion VARCHAR(255),
  idpersonal INT,
  fechamod DATETIME,
  PRIMARY KEY (fecha)
);

CREATE TABLE personal.fechasvacaciones (
  idsolicitudvacaciones INT,
  fecha DATE,
  idpersonal INT,
  estatus INT,
  PRIMARY KEY (idsolicitudvacaciones, fecha)
);

CREATE TABLE personal.fichas_catalogo_almacen (
  clave VARCHAR(100),
  nombre VARCHAR(255),
  costo VARCHAR(255),
  idproducto INT,
  observaciones VARCHAR(255),
  categoria_ficha INT,
  estatus_ficha INT,
  PRIMARY KEY (clave)
);

CREATE TABLE personal.firmaspersonal (
  idpersonalfirma INT,
  firmapersonal VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idpersonalfirma)
);

CREATE TABLE personal.firmavale (
  idvale INT,
  anio INT,
  firma VARCHAR(255),
  idpersonalfirma INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idvale, anio)
);

CREATE TABLE personal.fondoahorro (
  idpersonal INT,
  cantidad DOUBLE,
  anio INT,
  saldo DOUBLE,
  status INT,
  fechabaja DATE,
  fechaalta DATE,
  aniof INT,
  prestamo DOUBLE,
  descontarpor INT,
  PRIMARY KEY (idpersonal, anio)
);

CREATE TABLE personal.fotopersonal (
  idpersonal INT,
  fotofrente LONGBLOB,
  fotoperfil LONGBLOB,
  fechafotofre DATE,
  fechafotoper DATE,
  PRIMARY KEY (idpersonal)
);

CREATE TABLE personal.garantiasolicitudprestamo (
  idsolicitudprestamo INT,
  observaciones VARCHAR(255),
  PRIMARY KEY (idsolicitudprestamo)
);

CREATE TABLE personal.gastos (
  idgasto INT,
  nombre VARCHAR(255),
  idcuenta VARCHAR(255),
  polizaautomatica INT,
  PRIMARY KEY (idgasto)
);

CREATE TABLE personal.gpovales (
  idgrupo INT,
  nombre VARCHAR(255),
  abreviacion VARCHAR(255),
  PRIMARY KEY (idgrupo)
);

CREATE TABLE personal.grupogasto (
  idgrupo INT,
  idgasto INT,
  idpersonal INT,
  PRIMARY KEY (idgrupo, idgasto)
);

CREATE TABLE personal.grupoperso (
  idgpoperso INT,
  idgrupo INT,
  idpersonal INT,
  permiso INT,
  PRIMARY KEY (idgpoperso, idgrupo, idpersonal)
);

CREATE TABLE personal.grupos (
  idgrupo VARCHAR(100),
  nombre VARCHAR(255),
  fechaalta DATE,
  status INT,
  PRIMARY KEY (idgrupo)
);

CREATE TABLE personal.horariospersonalbonos (
  idhorario BIGINT NOT NULL AUTO_INCREMENT,
  idpersonal INT,
  idoficina VARCHAR(255),
  dia_entrada INT,
  hora_entrada TIME,
  dia_salida INT,
  hora_salida TIME,
  idpersonal_alta INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idhorario)
);

CREATE TABLE personal.huella (
  idpersonal INT,
  huella BIGINT,
  tipou INT,
  capturo INT,
  fecha DATE,
  hora TIME,
  sinhuella INT,
  PRIMARY KEY (idpersonal, tipou)
);

CREATE TABLE personal.huella_historico (
  idhuella_historico INT NOT NULL AUTO_INCREMENT,
  idpersonal INT,
  capturo INT,
  fecha DATE,
  hora TIME,
  sinhuella INT,
  PRIMARY KEY (idhuella_historico, idpersonal)
);

CREATE TABLE personal.imagen_producto_almacen (
  idproducto INT NOT NULL AUTO_INCREMENT,
  clave VARCHAR(255),
  img_producto VARCHAR(255),
  fechahora_mod DATETIME,
  PRIMARY KEY (idproducto)
);

CREATE TABLE personal.importe_fijo_solicitud_comprobacion_gastos_personal (
  idimporte_fijo_solicitud INT,
  idsolicitud_comprobacion INT,
  importe DOUBLE,
  idpersonalmod INT,
  fechahoramod DATETIME,
  estatus INT,
  PRIMARY KEY (idimporte_fijo_solicitud)
);

CREATE TABLE personal.interesprestamo (
  idinteres INT NOT NULL AUTO_INCREMENT,
  idvale INT,
  nointeres INT,
  idprestamo INT,
  importecapital DOUBLE,
  importeinteres DOUBLE,
  fechainiciointeres DATE,
  fechafininteres DATE,
  dias INT,
  status INT,
  PRIMARY KEY (idinteres)
);

CREATE TABLE personal.interesprestamoatraso (
  idinteresprestamoatraso INT NOT NULL AUTO_INCREMENT,
  idprestamo INT,
  importeabonocapital DOUBLE,
  importeabonointeres DOUBLE,
  importeatrasocapital DOUBLE,
  importeatrasointeres DOUBLE,
  fechaatraso DATE,
  fechapago DATE,
  estatus INT,
  PRIMARY KEY (idinteresprestamoatraso)
);

CREATE TABLE personal.jefes_departamento_comp_gastos (
  idjefe_departamento INT,
  idpersonal INT,
  idpersonalmod INT,
  fechahoramod DATETIME,
  estatus INT,
  PRIMARY KEY (idjefe_departamento)
);

CREATE TABLE personal.layoutnominaofi (
  idoficina VARCHAR(100),
  tiponomina INT,
  fecha DATE,
  fechatransaccion DATE,
  archivosgenerados INT,
  tabla VARCHAR(255),
  PRIMARY KEY (idoficina, tiponomina, fecha)
);

CREATE TABLE personal.layoutnominaofi0121 (
  idoficina VARCHAR(100),
  tiponomina INT,
  fecha DATE,
  idpersonal INT,
  sueldo DOUBLE,
  maniobras DOUBLE,
  cargos DOUBLE,
  descripcion VARCHAR(255),
  status INT,
  PRIMARY KEY (idoficina, tiponomina, fecha, idpersonal)
);

CREATE TABLE personal.motivos_baja_personal (
  idmotivo_baja INT,
  concepto_baja VARCHAR(255),
  descripcion_concepto VARCHAR(255),
  idpersonalmod INT,
  fechahoramod DATETIME,
  estatus INT,
  idcategoria INT,
  PRIMARY KEY (idmotivo_baja)
);

CREATE TABLE personal.motivosprestamo (
  idmotivoprestamo INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  descripcion VARCHAR(255),
  interesmensual INT,
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  mesesmax INT,
  requieregarantia INT,
  PRIMARY KEY (idmotivoprestamo)
);

CREATE TABLE personal.nomina0121 (
  idprenomina INT NOT NULL AUTO_INCREMENT,
  numero INT,
  tiponomina INT,
  idoficina VARCHAR(255),
  fechapago DATE,
  idpersonal INT,
  fechainicio DATE,
  horainicio TIME,
  idpoliza INT,
  PRIMARY KEY (idprenomina)
);

CREATE TABLE personal.nominaestibadores (
  idnominaestibadores INT NOT NULL AUTO_INCREMENT,
  idoficina VARCHAR(255),
  estatus INT,
  fechapago DATE,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  idnomina VARCHAR(255),
  idprenomina INT,
  PRIMARY KEY (idnominaestibadores)
);

CREATE TABLE personal.nominaincidencias (
  idnominadeincidencias INT NOT NULL AUTO_INCREMENT,
  nombrenomina VARCHAR(255),
  sucursalcaptura INT,
  formadepago INT,
  fichasimprime INT,
  generapoliza INT,
  deduccioncaja INT,
  deduccionextra INT,
  layoutrh INT,
  layouttesoreria INT,
  idpersonalalta INT,
  estatus INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idnominadeincidencias)
);

CREATE TABLE personal.nominas (
  idnomina VARCHAR(100),
  razonsocial VARCHAR(255),
  apepaterno VARCHAR(255),
  apematerno VARCHAR(255),
  nombre VARCHAR(255),
  calle VARCHAR(255),
  noexterior INT,
  nointerior VARCHAR(255),
  colonia VARCHAR(255),
  delegacion VARCHAR(255),
  ciudad INT,
  regimss VARCHAR(255),
  rfc VARCHAR(255),
  reginfona VARCHAR(255),
  nomreplegal VARCHAR(255),
  rfcreplegal VARCHAR(255),
  factorisr DOUBLE,
  idzona INT,
  status INT,
  cuenta VARCHAR(255),
  impnomina DOUBLE,
  impnominaa DOUBLE,
  iscas DOUBLE,
  idoficina VARCHAR(255),
  cp INT,
  contestado INT,
  tipolayout INT,
  omitevalidacionprestamos INT,
  cuentatransferencia VARCHAR(255),
  cuentacargofiscal VARCHAR(255),
  cuentacargocontestado VARCHAR(255),
  tipopolizafiscal INT,
  fichascontestado INT,
  idpuesto INT,
  PRIMARY KEY (idnomina)
);

CREATE TABLE personal.nominasaguinaldoestibadores (
  idaguinaldoestibadores INT,
  idnomina VARCHAR(100),
  PRIMARY KEY (idaguinaldoestibadores, idnomina)
);

CREATE TABLE personal.oficinapuesto (
  idoficinapuesto INT,
  idoficina VARCHAR(255),
  idpuesto INT,
  idpersonal INT,
  idcaptura INT,
  PRIMARY KEY (idoficinapuesto)
);

CREATE TABLE personal.oficinas (
  idoficina VARCHAR(100),
  idciudad INT,
  prefijo VARCHAR(255),
  plaza VARCHAR(255),
  jefeoficina VARCHAR(255),
  calle VARCHAR(255),
  noexterior VARCHAR(255),
  nointerior VARCHAR(255),
  delegacion VARCHAR(255),
  colonia VARCHAR(255),
  cp VARCHAR(255),
  lada VARCHAR(255),
  difhora INT,
  horaentrada VARCHAR(255),
  horasalcom VARCHAR(255),
  horaentcom VARCHAR(255),
  horasalida VARCHAR(255),
  e_mail VARCHAR(255),
  idzona INT,
  cuenta VARCHAR(255),
  idpersonaalta INT,
  fechaalta DATE,
  agenciade VARCHAR(255),
  ocurre INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idoficina)
);

CREATE TABLE personal.oficinascorte (
  idoficina VARCHAR(100),
  idciudad INT,
  horacorte TIME,
  idpersonal INT,
  fechamod DATETIME,
  tipo INT,
  PRIMARY KEY (idoficina, idciudad, tipo)
);

CREATE TABLE personal.opcionesgafete (
  idpersonal INT,
  color VARCHAR(255),
  leyenda_oficina VARCHAR(255),
  permisolap INT,
  fechamod DATE,
  horamod TIME,
  idpersonalmod INT,
  PRIMARY KEY (idpersonal)
);

CREATE TABLE personal.operadoresefectivo (
  idpersonaloperador INT,
  nombre VARCHAR(255),
  unidad INT,
  status BIGINT,
  idpersona INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idpersonaloperador)
);

CREATE TABLE personal.parametros (
  idparametro INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  valor VARCHAR(255),
  PRIMARY KEY (idparametro)
);

CREATE TABLE personal.parametros_oficina (
  idparametro INT,
  idoficina VARCHAR(100),
  valor VARCHAR(255),
  PRIMARY KEY (idparametro, idoficina)
);

CREATE TABLE personal.parametrosofi (
  idparametro INT,
  nombre VARCHAR(255),
  idpersonal INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idparametro)
);

CREATE TABLE personal.parametrosporvale (
  idparametro INT,
  id_gasto INT,
  valor VARCHAR(255),
  PRIMARY KEY (idparametro, id_gasto)
);

CREATE TABLE personal.parametrosvales (
  idparametro INT,
  nombre VARCHAR(255),
  idpersonal INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idparametro)
);

CREATE TABLE personal.percastores (
  idpersonal INT,
  programa INT,
  permiso INT,
  fechaalta DATE,
  horaalta TIME,
  altapor INT,
  PRIMARY KEY (idpersonal, programa)
);

CREATE TABLE personal.permiso_captura_cajaahorro (
  idpermiso_captura_cajaahorro INT NOT NULL AUTO_INCREMENT,
  idpersonal INT,
  idpuesto VARCHAR(255),
  estatus VARCHAR(255),
  idpersonalalta INT,
  fechaalta DATE,
  horaalta TIME,
  idpersonalmod INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idpermiso_captura_cajaahorro)
);

CREATE TABLE personal.permiso_personal (
  idpermiso INT NOT NULL AUTO_INCREMENT,
  idoficina VARCHAR(255),
  iddepto VARCHAR(255),
  idpersonal INT,
  correo VARCHAR(255),
  correo_autoriza VARCHAR(255),
  motivo_persmiso VARCHAR(255),
  idmotivo INT,
  fechapermiso DATE,
  estatus INT,
  respuesta INT,
  fechaalta DATE,
  horaalta TIME,
  fechaautoriza DATE,
  horaautoriza TIME,
  idpersonalpreautoriza INT,
  motivo_preutoriza VARCHAR(255),
  motivo_autoriza VARCHAR(255),
  PRIMARY KEY (idpermiso)
);

CREATE TABLE personal.permisoespecialdiv (
  idpermiso INT NOT NULL AUTO_INCREMENT,
  idpersonalasignado INT,
  iddivision VARCHAR(255),
  estatus INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idpermiso)
);

CREATE TABLE personal.permisogastos (
  idpersonal VARCHAR(100),
  idgasto INT,
  capturar INT,
  imprimir INT,
  cancelar INT,
  levantar INT,
  PRIMARY KEY (idpersonal, idgasto)
);

CREATE TABLE personal.permisosvacaciones (
  idpermisosvacaciones INT NOT NULL AUTO_INCREMENT,
  idpersonalvacaciones INT,
  idpersonalautoriza INT,
  idpersonalcaptura INT,
  estatus INT,
  fecha_autorizacion DATE,
  hora_autorizacion TIME,
  PRIMARY KEY (idpermisosvacaciones)
);

CREATE TABLE personal.personal (
  idpersonal INT,
  idusuario VARCHAR(100),
  idoficina VARCHAR(255),
  nombre VARCHAR(255),
  apepaterno VARCHAR(255),
  apematerno VARCHAR(255),
  fechanacimiento DATE,
  sexo VARCHAR(255),
  rfc VARCHAR(255),
  imss VARCHAR(255),
  curp VARCHAR(255),
  nocartilla VARCHAR(255),
  nolic VARCHAR(255),
  tipolic VARCHAR(255),
  fechaexplic DATE,
  fechavenlic DATE,
  nopasaporte VARCHAR(255),
  fechaexppas DATE,
  fechavenpas DATE,
  calle VARCHAR(255),
  noexterior VARCHAR(255),
  nointerior VARCHAR(255),
  colonia VARCHAR(255),
  delegacion VARCHAR(255),
  cp VARCHAR(255),
  idciudad INT,
  tel VARCHAR(255),
  lada VARCHAR(255),
  edocivil INT,
  alergias VARCHAR(255),
  tiposan VARCHAR(255),
  status INT,
  fechaalta DATE,
  foto VARCHAR(255),
  voz VARCHAR(255),
  e_mail VARCHAR(255),
  fotoperfil VARCHAR(255),
  fechafoto DATE,
  fechaaltafoto DATE,
  cuenta INT,
  mayor INT,
  fechafotoperfil DATE,
  fechaaltaperfil DATE,
  nacionalidad VARCHAR(255),
  essocio INT,
  fechaingreso DATE,
  puesto VARCHAR(255),
  sobrenombre VARCHAR(255),
  observaciones VARCHAR(255),
  observaciones1 VARCHAR(255),
  sueldo DOUBLE,
  tipopago INT,
  tiponomina INT,
  idnomina VARCHAR(255),
  idpersonaalta INT,
  horaalta TIME,
  fechacaptura DATE,
  credinfonavit VARCHAR(255),
  asegurado INT,
  idcontrato INT,
  freingreso DATE,
  fechamod DATE,
  horamod TIME,
  idescolaridad INT,
  iddocumento INT,
  carrera VARCHAR(255),
  PRIMARY KEY (idusuario)
);

CREATE TABLE personal.personal_archivo (
  id_personal_archivo INT NOT NULL AUTO_INCREMENT,
  id_correo_oficina_puesto_remitente INT,
  id_correo_oficina_puesto_destinatario INT,
  id_archivo INT,
  id_estatus_archivo INT,
  fecha_mod DATE,
  hora_mod TIME,
  PRIMARY KEY (id_personal_archivo)
);

CREATE TABLE personal.personal_archivo_rechazado (
  id_personal_archivo_rechazado INT NOT NULL AUTO_INCREMENT,
  id_personal_archivo INT,
  id_tipo_rechazo_documento INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (id_personal_archivo_rechazado)
);

CREATE TABLE personal.personal_cuentas (
  idpersonal INT,
  idcuenta VARCHAR(100),
  mayor INT,
  cuentapersonal VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  idpersonalmod INT,
  PRIMARY KEY (idpersonal, idcuenta, mayor)
);

CREATE TABLE personal.personaledificio (
  idpersonal INT,
  idedificio INT,
  idpersonalmodifica INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idpersonal, idedificio)
);

CREATE TABLE personal.prenomina (
  idprenomina INT NOT NULL AUTO_INCREMENT,
  numero INT,
  tiponomina INT,
  idoficina VARCHAR(255),
  fechapago DATE,
  idpersonal INT,
  fechainicio DATE,
  horainicio TIME,
  semaforo INT,
  PRIMARY KEY (idprenomina)
);

CREATE TABLE personal.prestamos (
  idprestamo INT NOT NULL AUTO_INCREMENT,
  idpersonal INT,
  fechaprestamo DATE,
  cantidad DOUBLE,
  abonos DOUBLE,
  cantidadabo DOUBLE,
  status INT,
  tipoprestamo INT,
  autorizo INT,
  fechaautorizo DATE,
  PRIMARY KEY (idprestamo)
);

CREATE TABLE personal.prestamoscancelados (
  idprestamo INT,
  fechacancelacion DATE,
  horacancelacion TIME,
  idpersonal INT,
  PRIMARY KEY (idprestamo)
);

CREATE TABLE personal.prestamosvales (
  idvale VARCHAR(100),
  tipovale INT,
  anio INT,
  idprestamo INT,
  idpersonal INT,
  idpersonalcaptura INT,
  fecha DATE,
  hora TIME,
  idsancion INT,
  PRIMARY KEY (idvale, idprestamo)
);

CREATE TABLE personal.puestodepto (
  idpuesto INT,
  iddepto VARCHAR(100),
  PRIMARY KEY (idpuesto, iddepto)
);

CREATE TABLE personal.puestos (
  idpuesto INT,
  nombre VARCHAR(255),
  descripcion VARCHAR(255),
  perfil VARCHAR(255),
  personaalta INT,
  fecha DATE,
  hora TIME,
  estatus INT,
  idfamilia INT,
  idclasificacionpuestos INT,
  PRIMARY KEY (idpuesto)
);

CREATE TABLE personal.puestos_vacaciones_directivos (
  idpuesto INT,
  idpersonal INT,
  estatus INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idpuesto)
);

CREATE TABLE personal.rangosgastos (
  idgasto INT,
  tipopersonal INT,
  inicio DOUBLE,
  fin DOUBLE,
  pagos INT,
  PRIMARY KEY (idgasto, tipopersonal, inicio)
);

CREATE TABLE personal.rcontrol (
  idpersonal INT,
  fecha DATE,
  hora TIME,
  estatus INT,
  observaciones VARCHAR(255),
  PRIMARY KEY (idpersonal, fecha, hora)
);

CREATE TABLE personal.registropatronal (
  idregistropatronal INT,
  nombre VARCHAR(255),
  registro VARCHAR(255),
  idpersonal INT,
  estatus INT,
  fechamod DATE,
  horamod TIME,
  claveriesgopuesto INT,
  PRIMARY KEY (idregistropatronal)
);

CREATE TABLE personal.relacion_gasto_tipo_documentos_comprobacion (
  idrelacion INT,
  idgasto INT,
  idtipo_documento INT,
  estatus INT,
  PRIMARY KEY (idrelacion)
);

CREATE TABLE personal.riesgopuesto (
  claveriesgopuesto INT,
  descripcion VARCHAR(255),
  idpersonal INT,
  estatus INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (claveriesgopuesto)
);

CREATE TABLE personal.sanciones (
  idsancion INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  descripcion VARCHAR(255),
  PRIMARY KEY (idsancion)
);

CREATE TABLE personal.secuencialdia (
  fecha DATE,
  secuencialdia INT,
  PRIMARY KEY (fecha)
);

CREATE TABLE personal.secuencialdia_cliente (
  idbanco INT,
  cliente VARCHAR(100),
  fecha DATE,
  secuencialdia INT,
  PRIMARY KEY (idbanco, cliente, fecha)
);

CREATE TABLE personal.segmentos (
  idsegmento INT,
  direccionip VARCHAR(255),
  nombre VARCHAR(255),
  idedificio INT,
  PRIMARY KEY (idsegmento)
);

CREATE TABLE personal.solicitudes_comprobacion_gastos_personal (
  idsolicitud_comprobacion INT,
  folio_solicitud VARCHAR(255),
  idpersonal INT,
  fechareg DATE,
  horareg TIME,
  estatus_solicitud INT,
  motivo_viaje VARCHAR(255),
  lugares_visitados VARCHAR(255),
  fecha_salida DATE,
  hora_salida TIME,
  fecha_regreso DATE,
  hora_regreso TIME,
  cliente_empresa_visitada VARCHAR(255),
  observaciones_solicitud VARCHAR(255),
  idpersonalmod INT,
  fechahoramod DATETIME,
  estatusmod INT,
  tipo_documento INT,
  PRIMARY KEY (idsolicitud_comprobacion)
);

CREATE TABLE personal.solicitudes_comprobacion_gastos_personal_historico (
  idsolicitud_comprobacion INT,
  folio_solicitud VARCHAR(255),
  idpersonal INT,
  fechareg DATE,
  horareg TIME,
  estatus_solicitud INT,
  motivo_viaje VARCHAR(255),
  lugares_visitados VARCHAR(255),
  fecha_salida DATE,
  hora_salida TIME,
  fecha_regreso DATE,
  hora_regreso TIME,
  cliente_empresa_visitada VARCHAR(255),
  observaciones_solicitud VARCHAR(255),
  idpersonalmod INT,
  fechahoramod DATETIME,
  estatusmod INT,
  tipo_documento INT,
  PRIMARY KEY (idsolicitud_comprobacion, estatus_solicitud, idpersonalmod, fechahoramod, estatusmod)
);

CREATE TABLE personal.solicitudprestamo (
  idsolicitudprestamo INT NOT NULL AUTO_INCREMENT,
  idpersonal INT,
  idpuesto INT,
  antiguedad DOUBLE,
  sueldoneto DOUBLE,
  tiponomina INT,
  importeprestamo DOUBLE,
  idmotivoprestamo INT,
  descripcion VARCHAR(255),
  propuestapago DOUBLE,
  cajaahorro DOUBLE,
  generaintereses INT,
  estatus INT,
  idpersonalalta INT,
  idpersonalaval INT,
  idautorizacionprestamo INT,
  idautorizaciontesoreria INT,
  fechamod DATE,
  horamod TIME,
  fechaalta DATE,
  horaalta TIME,
  acumuladocajaahorro DOUBLE,
  iddocumento INT,
  idprestamo INT,
  iddepartamento VARCHAR(255),
  fechatermino DATE,
  ingresonetofinal DOUBLE,
  cantliqcajaahorro DOUBLE,
  observacionesautorizacion VARCHAR(255),
  cantidadpagos INT,
  PRIMARY KEY (idsolicitudprestamo)
);

CREATE TABLE personal.solicitudprestamoarchivos (
  iddocumento INT NOT NULL AUTO_INCREMENT,
  url VARCHAR(255),
  idpersonaldocto INT,
  idpersonalalta INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (iddocumento)
);

CREATE TABLE personal.solicitudprestamoaval (
  idsolicitudprestamo INT,
  idpersonalaval INT,
  idpuestoaval INT,
  antiguedad DOUBLE,
  sueldoneto DOUBLE,
  tiponomina INT,
  cajaahorro DOUBLE,
  acumuladocajaahorro DOUBLE,
  PRIMARY KEY (idsolicitudprestamo)
);

CREATE TABLE personal.solicitudvacaciones (
  idsolicitudvacaciones INT NOT NULL AUTO_INCREMENT,
  aniovacaciones INT,
  diascorrespondientes INT,
  diaspendientes INT,
  diaspropuestos INT,
  idpersonal INT,
  fecha_captura DATE,
  estatus INT,
  fechamod DATE,
  horamod TIME,
  idpersonalmod INT,
  observaciones VARCHAR(255),
  PRIMARY KEY (idsolicitudvacaciones)
);

CREATE TABLE personal.sucursales_reporte_mensual_comisiones (
  idoficina VARCHAR(100),
  idpersonal INT,
  fechahora DATETIME,
  estatus_reporte INT,
  PRIMARY KEY (idoficina)
);

CREATE TABLE personal.tabuladorpagos (
  idtabulador INT NOT NULL AUTO_INCREMENT,
  aplica INT,
  importeminimo DOUBLE,
  importemaximo DOUBLE,
  numeropagos INT,
  idpersonal INT,
  estatus INT,
  fechamod DATE,
  horamod TIME,
  tipotabulador INT,
  PRIMARY KEY (idtabulador, tipotabulador)
);

CREATE TABLE personal.tarjeta_personal (
  idtarjeta INT,
  idpersonalasignado INT,
  estatus INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  layout INT,
  PRIMARY KEY (idtarjeta)
);

CREATE TABLE personal.tarjeta_personalhistorico (
  idtarjeta INT,
  idpersonalasignado INT,
  estatus INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  layout INT,
  PRIMARY KEY (idtarjeta, idpersonalasignado, fecha, hora)
);

CREATE TABLE personal.tarjetacambiodepuesto (
  idtarjetacambiodepuesto INT NOT NULL AUTO_INCREMENT,
  idtarjeta INT,
  idpersonal INT,
  puesto INT,
  fechapuesto VARCHAR(255),
  idpersonalautoriza INT,
  fechamodificacion DATE,
  horamodificacion TIME,
  PRIMARY KEY (idtarjetacambiodepuesto)
);

CREATE TABLE personal.tarjetas_preregistro (
  idtarjeta INT,
  fechapreregistro DATE,
  fechamodificacion DATE,
  estatuspreregistro INT,
  PRIMARY KEY (idtarjeta)
);

CREATE TABLE personal.tarjetasbanamex (
  idtarjeta INT NOT NULL AUTO_INCREMENT,
  tarjeta VARCHAR(255),
  idbanco INT,
  idtipo INT,
  estatus INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  vecimiento DATE,
  idtipotarjeta INT,
  numero_cuenta VARCHAR(255),
  numeroempleado VARCHAR(255),
  clabebancaria VARCHAR(255),
  PRIMARY KEY (idtarjeta)
);

CREATE TABLE personal.tarjetasbanamexhistorico (
  idtarjeta INT,
  tarjeta VARCHAR(255),
  idbanco INT,
  idtipo INT,
  estatus INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  vecimiento DATE,
  numerocuenta VARCHAR(255),
  PRIMARY KEY (idtarjeta, fecha, hora)
);

CREATE TABLE personal.tipo_rechazo_documento (
  id_tipo_rechazo_documento INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  descripcion VARCHAR(255),
  estatus INT,
  id_personal_mod INT,
  fecha_mod DATE,
  hora_mod TIME,
  PRIMARY KEY (id_tipo_rechazo_documento)
);

CREATE TABLE personal.tipocontestado (
  idtipocontestado INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  descripcion VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idtipocontestado)
);

CREATE TABLE personal.tipojornada (
  idtipojornada INT,
  nombre VARCHAR(255),
  idpersonal INT,
  estatus INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idtipojornada)
);

CREATE TABLE personal.uscastores (
  idpersonal INT,
  nombre VARCHAR(255),
  password VARCHAR(255),
  pregunta VARCHAR(255),
  respuesta VARCHAR(255),
  PRIMARY KEY (idpersonal)
);

CREATE TABLE personal.vacaciones (
  idvacaciones INT,
  anio1 INT,
  anio2 INT,
  dias INT,
  diasadicionales INT,
  diasdirectivos INT,
  PRIMARY KEY (idvacaciones)
);

CREATE TABLE personal.vacacionespersonal (
  idpersonal INT,
  diastotales INT,
  diasrestantes INT,
  aniovacaciones INT,
  PRIMARY KEY (idpersonal, aniovacaciones)
);

CREATE TABLE personal.valediesel (
  idvalediesel INT NOT NULL AUTO_INCREMENT,
  idvale VARCHAR(100),
  tiposuministro INT,
  idunidad VARCHAR(255),
  tipooficina INT,
  idgasolinera INT,
  idpersonalvale INT,
  litros DOUBLE,
  importe DOUBLE,
  importe_recibido DOUBLE,
  status INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idvalediesel, idvale)
);

CREATE TABLE personal.valedieselb (
  idvaledieselb INT NOT NULL AUTO_INCREMENT,
  idvale VARCHAR(100),
  tiposuministro INT,
  idunidad VARCHAR(255),
  tipooficina INT,
  idgasolinera INT,
  idpersonalvale INT,
  litros DOUBLE,
  importe DOUBLE,
  importe_recibido DOUBLE,
  status INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idvaledieselb, idvale)
);

CREATE TABLE personal.vales (
  idvale INT,
  anio INT,
  estado INT,
  idpersonal INT,
  tabla VARCHAR(255),
  idpoliza INT,
  PRIMARY KEY (idvale, anio)
);

CREATE TABLE personal.vales0121 (
  idvale INT,
  anio INT,
  idoficina VARCHAR(255),
  idgrupo INT,
  idgasto INT,
  numero VARCHAR(255),
  estado INT,
  idpersonal INT,
  importe DOUBLE,
  descontaren INT,
  idtipodesc INT,
  elaboro INT,
  autorizo INT,
  autorizopago INT,
  pago INT,
  fecha DATE,
  hora TIME,
  observaciones VARCHAR(255),
  PRIMARY KEY (idvale, anio)
);

CREATE TABLE personal.vales_solicitud_comprobacion_gastos_personal (
  idvale_solicitud_comprobacion INT,
  idsolicitud_comprobacion INT,
  idvale INT,
  vale VARCHAR(255),
  importe DOUBLE,
  idpersonalmod INT,
  fechahoramod DATETIME,
  estatus INT,
  PRIMARY KEY (idvale_solicitud_comprobacion)
);

CREATE TABLE personal.vales_solicitud_comprobacion_gastos_personal_historico (
  idvale_solicitud_comprobacion INT,
  idsolicitud_comprobacion INT,
  idvale INT,
  vale VARCHAR(255),
  importe DOUBLE,
  idpersonalmod INT,
  fechahoramod DATETIME,
  estatus INT,
  PRIMARY KEY (idvale_solicitud_comprobacion, idpersonalmod, fechahoramod, estatus)
);

CREATE TABLE personal.valesrezagos (
  idvale VARCHAR(100),
  tipovale INT,
  anio INT,
  idoficina VARCHAR(255),
  idpersonal INT,
  cuenta VARCHAR(255),
  importe DOUBLE,
  nopagos INT,
  observaciones VARCHAR(255),
  idpersonalcaptura INT,
  fecha DATE,
  hora TIME,
  tipodescuento INT,
  PRIMARY KEY (idvale, anio)
);

