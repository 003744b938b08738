CREATE DATABASE IF NOT EXISTS camiones;

CREATE TABLE camiones.abonos_operadores_deudores (
  idabono INT NOT NULL AUTO_INCREMENT,
  idoperador INT,
  clavefolio VARCHAR(255),
  importe DOUBLE,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  PRIMARY KEY (idabono)
);

CREATE TABLE camiones.actividadlogistica (
  idactividad BIGINT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  prioridad INT,
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  PRIMARY KEY (idactividad)
);

CREATE TABLE camiones.actividadunidad (
  idingresounidad BIGINT,
  idactividad INT,
  fechainicio DATE,
  horainicio TIME,
  fechafin DATE,
  horafin TIME,
  PRIMARY KEY (idingresounidad, idactividad)
);

CREATE TABLE camiones.admseguimiento (
  idseg BIGINT NOT NULL AUTO_INCREMENT,
  idunidad INT,
  tiposeg INT,
  estatus INT,
  fechamod DATETIME,
  idpersonal INT,
  observaciones VARCHAR(255),
  fechamod_termino DATETIME,
  idpersonal_termino INT,
  idoperador INT,
  PRIMARY KEY (idseg)
);

CREATE TABLE camiones.admtiposeguimiento (
  idtiposeg BIGINT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  tipo INT,
  idpersonal BIGINT,
  fechamod DATE,
  PRIMARY KEY (idtiposeg)
);

CREATE TABLE camiones.ajustediesel (
  idajuste INT,
  idlectura BIGINT,
  ajuste_au_kilometros DOUBLE,
  ajuste_au_litros DOUBLE,
  ajuste_au_rendimiento DOUBLE,
  autoriza_au INT,
  fechaautoriza_au DATE,
  horaautoriza_au TIME,
  ajuste_t_kilometros DOUBLE,
  ajuste_t_litros DOUBLE,
  ajuste_t_rendimiento DOUBLE,
  registra_t INT,
  fecharegistra_t DATE,
  horaregistra_t TIME,
  autoriza_t INT,
  fechaautoriza_t DATE,
  horaautoriza_t TIME,
  litrosinicio DOUBLE,
  justificion_t VARCHAR(255),
  ultimapreliquidacion INT,
  diastranscurridos INT,
  justificaajuste VARCHAR(255),
  estatus INT,
  litrostanque DOUBLE,
  bajapto DOUBLE,
  bajarelenti DOUBLE,
  req_revision_facturas INT,
  observaciones_t VARCHAR(255),
  bajapto_t DOUBLE,
  bajaralenti_t DOUBLE,
  PRIMARY KEY (idajuste)
);

CREATE TABLE camiones.anular_ferry (
  idanular_ferry INT,
  idciudad_origen INT,
  idciudad_destino INT,
  descripcion VARCHAR(255),
  PRIMARY KEY (idanular_ferry)
);

CREATE TABLE camiones.articulosinv_dobleoper (
  idcatalogo INT,
  nombre VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idcatalogo)
);

CREATE TABLE camiones.asigclientes_monse (
  idasignacion INT NOT NULL AUTO_INCREMENT,
  idsupervisor INT,
  idcliente INT,
  idoficinacliente VARCHAR(255),
  estatus INT,
  fecha_asig DATE,
  hora_asig TIME,
  fecha_desasig DATE,
  hora_desasig TIME,
  idpersonal INT,
  PRIMARY KEY (idasignacion)
);

CREATE TABLE camiones.asignacion_viajes (
  idruta INT,
  idoficina VARCHAR(255),
  idunidad INT,
  idtipounidad INT,
  turno INT,
  ultimaasignacion VARCHAR(255),
  diassinliq INT,
  opcion_viaje VARCHAR(255),
  fletemovido DOUBLE,
  fleteoptimo DOUBLE,
  diferencia DOUBLE,
  fleteminimo DOUBLE,
  asignador INT,
  recoleccion INT,
  asignadorrecoleccion INT,
  fecha DATE,
  consecutivo INT,
  PRIMARY KEY (idruta, fecha, consecutivo)
);

CREATE TABLE camiones.asignacion_viajes_adicionales (
  idadicional INT NOT NULL AUTO_INCREMENT,
  idoficina VARCHAR(100),
  destino VARCHAR(255),
  horasalida VARCHAR(255),
  idunidad INT,
  idtipounidad INT,
  turno INT,
  ultimaasignacion VARCHAR(255),
  diassinliq INT,
  opcion_viaje VARCHAR(255),
  fletemovido DOUBLE,
  fleteoptimo DOUBLE,
  diferencia DOUBLE,
  fleteminimo DOUBLE,
  asignador INT,
  recoleccion INT,
  asignadorrecoleccion INT,
  tipo_circuito INT,
  fecha DATE,
  PRIMARY KEY (idadicional, idoficina, fecha)
);

CREATE TABLE camiones.asignaciones_unidad_abandonada (
  id INT NOT NULL AUTO_INCREMENT,
  id_unidad INT,
  id_personal_movedor INT,
  estatus INT,
  id_viaje INT,
  id_personal INT,
  id_oficina VARCHAR(255),
  fecha_mod DATETIME,
  PRIMARY KEY (id)
);

CREATE TABLE camiones.automoviles (
  idautomovil INT,
  noserie VARCHAR(255),
  seriemotor VARCHAR(255),
  placas VARCHAR(255),
  modelo INT,
  marca VARCHAR(255),
  tipoauto INT,
  nopuertas INT,
  color VARCHAR(255),
  fechaalta DATE,
  idpersonal INT,
  idoficina VARCHAR(255),
  uso VARCHAR(255),
  status INT,
  foto VARCHAR(255),
  fechafoto DATE,
  fechacompra DATE,
  preciocompra DOUBLE,
  altapor INT,
  clave_cas VARCHAR(255),
  dueno INT,
  cobroa INT,
  fechamod DATE,
  horamod TIME,
  idsubmarca INT,
  PRIMARY KEY (idautomovil)
);

CREATE TABLE camiones.autorizaciones_pagoaoperadores (
  idautorizacion INT NOT NULL AUTO_INCREMENT,
  idliquidacion INT,
  tablaliq VARCHAR(255),
  tipo INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  observaciones VARCHAR(255),
  PRIMARY KEY (idautorizacion)
);

CREATE TABLE camiones.autorizacionesrendimientos (
  idautorizacion BIGINT NOT NULL AUTO_INCREMENT,
  idrevision BIGINT,
  idpersonalautoriza VARCHAR(255),
  porcentajeautorizado DOUBLE,
  fechaaut DATE,
  horaaut TIME,
  PRIMARY KEY (idautorizacion)
);

CREATE TABLE camiones.autorizaiave (
  idpreliq INT,
  idautoriza INT,
  fecha DATE,
  hora TIME,
  estatus INT,
  montonoautorizado DOUBLE,
  montoautorizado DOUBLE,
  PRIMARY KEY (idpreliq)
);

CREATE TABLE camiones.bitacora (
  idunidad INT,
  idtipounidad INT,
  idoperador INT,
  idremolque INT,
  estatusunidad INT,
  idviaje INT,
  idoficinaviaje VARCHAR(255),
  estatusviaje INT,
  idliquidacion INT,
  fechaliquidacion DATE,
  gastosviaje DOUBLE,
  faltantedepositos DOUBLE,
  depositosincompletos DOUBLE,
  incidenciasbaja INT,
  incidenciasmedia INT,
  incidenciaalta INT,
  mensajeespecial VARCHAR(255),
  liquidando INT,
  viaticos DOUBLE,
  excedente DOUBLE,
  casetas DOUBLE,
  creditod DOUBLE,
  creditoe DOUBLE,
  gastosextras DOUBLE,
  gdieselporofidest DOUBLE,
  casetasporofidest DOUBLE,
  excedentediesel DOUBLE,
  PRIMARY KEY (idunidad, idtipounidad)
);

CREATE TABLE camiones.bitacora_importe_casetas_tomadas (
  idviaje INT,
  idunidad INT,
  importe DOUBLE,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idviaje, idunidad)
);

CREATE TABLE camiones.bitacora_importe_casetas_tomadas_historico (
  id_bitacora_importe_casetas_tomadas_historico INT NOT NULL AUTO_INCREMENT,
  idviaje INT,
  idunidad INT,
  importe DOUBLE,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (id_bitacora_importe_casetas_tomadas_historico, idviaje, idunidad)
);

CREATE TABLE camiones.bitacorahistorico (
  idbitacorahistorico INT NOT NULL AUTO_INCREMENT,
  idoficina VARCHAR(100),
  idunidad INT,
  idtipounidad INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  consulta VARCHAR(255),
  idviaje BIGINT,
  idoficinaviaje VARCHAR(255),
  PRIMARY KEY (idbitacorahistorico, idoficina, idunidad, idtipounidad)
);

CREATE TABLE camiones.bitacorahistorico_disp (
  idbitacorahistorico_disp INT NOT NULL AUTO_INCREMENT,
  fecha DATE,
  hora TIME,
  idunidad INT,
  idtipounidad INT,
  idoperador INT,
  idremolque INT,
  estatusunidad INT,
  idviaje BIGINT,
  idoficinaviaje VARCHAR(255),
  estatusviaje INT,
  idliquidacion INT,
  fechaliquidacion DATE,
  gastosviaje DOUBLE,
  faltantedepositos DOUBLE,
  depositosincompletos DOUBLE,
  incidenciasbaja INT,
  incidenciasmedia INT,
  incidenciaalta INT,
  mensajeespecial VARCHAR(255),
  liquidando INT,
  viaticos DOUBLE,
  excedente DOUBLE,
  casetas DOUBLE,
  creditod DOUBLE,
  creditoe DOUBLE,
  gastosextras DOUBLE,
  gdieselporofidest DOUBLE,
  casetasporofidest DOUBLE,
  usuario VARCHAR(255),
  PRIMARY KEY (idbitacorahistorico_disp)
);

CREATE TABLE camiones.bitacorahistory (
  idunidad INT,
  idtipounidad INT,
  idoperador INT,
  idremolque INT,
  estatusunidad INT,
  idviaje BIGINT,
  idoficinaviaje VARCHAR(255),
  estatusviaje INT,
  idliquidacion INT,
  fechaliquidacion DATE,
  gastosviaje DOUBLE,
  faltantedepositos DOUBLE,
  depositosincompletos DOUBLE,
  incidenciasbaja INT,
  incidenciasmedia INT,
  incidenciaalta INT,
  mensajeespecial VARCHAR(255),
  liquidando INT,
  fechamod DATE,
  horamod TIME,
  idoficina VARCHAR(255),
  viaticos DOUBLE,
  excedente DOUBLE,
  casetas DOUBLE,
  creditod DOUBLE,
  creditoe DOUBLE,
  gastosextras DOUBLE,
  gdieselporofidest DOUBLE,
  casetasporofidest DOUBLE,
  excedentediesel DOUBLE,
  PRIMARY KEY (idunidad, idtipounidad, fechamod, horamod)
);

CREATE TABLE camiones.bitacoralogistica (
  idbitacora BIGINT NOT NULL AUTO_INCREMENT,
  idruta INT,
  idclasificacion BIGINT,
  titulo VARCHAR(255),
  contenido VARCHAR(255),
  fechamod DATE,
  tipo INT,
  idpersonal INT,
  respuesta VARCHAR(255),
  respuestaleido INT,
  bitacorarel BIGINT,
  PRIMARY KEY (idbitacora)
);

CREATE TABLE camiones.calendarioestancias (
  idoperador INT,
  fecha DATE,
  tipo INT,
  estatus INT,
  noeconomico VARCHAR(255),
  unidad INT,
  idtipounidad INT,
  idviaje BIGINT,
  idoficinaviaje VARCHAR(255),
  importeestancia DOUBLE,
  importevale DOUBLE,
  idvale VARCHAR(255),
  PRIMARY KEY (idoperador, fecha)
);

CREATE TABLE camiones.camiones (
  unidad INT,
  marca VARCHAR(255),
  status INT,
  noejes INT,
  modelo INT,
  kilometraje DOUBLE,
  fechakilo DATE,
  placas VARCHAR(255),
  seriechasis VARCHAR(255),
  seriemotor VARCHAR(255),
  clave_socio INT,
  fechacompra DATE,
  idremolque INT,
  operador INT,
  preciocompra DOUBLE,
  foto VARCHAR(255),
  fechafoto DATE,
  suspencion VARCHAR(255),
  velocidades INT,
  tipo VARCHAR(255),
  electronico INT,
  seriecpl VARCHAR(255),
  caballos DOUBLE,
  tipomotor VARCHAR(255),
  fechaalta DATE,
  idpersonal INT,
  ensr INT,
  marcamotor VARCHAR(255),
  noeconomico VARCHAR(255),
  idconjunto INT,
  accion INT,
  fechamod DATE,
  horamod TIME,
  idtipounidad INT,
  idoficina VARCHAR(255),
  idusounidad INT,
  idclase INT,
  idclasificacion INT,
  esrabon INT,
  esespecial INT,
  sinpermiso INT,
  PRIMARY KEY (unidad)
);

CREATE TABLE camiones.camiones_capacidades (
  idcapacidad BIGINT,
  noeconomico VARCHAR(100),
  idoficina VARCHAR(255),
  idpersonal INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (noeconomico)
);

CREATE TABLE camiones.camiones_capacidadeshistorico (
  id BIGINT NOT NULL AUTO_INCREMENT,
  idcapacidad BIGINT,
  noeconomico VARCHAR(255),
  estatus INT,
  idoficina VARCHAR(255),
  idpersonal INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (id)
);

CREATE TABLE camiones.camiones_escuela (
  noeconomico VARCHAR(255),
  estatus INT,
  fechamod DATE,
  horamod TIME,
  idoficina VARCHAR(255),
  PRIMARY KEY (noeconomico)
);

CREATE TABLE camiones.camionescompletos (
  idorigen INT,
  iddestino INT,
  idtipounidad INT,
  importeminimo DOUBLE,
  importemaximo DOUBLE,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  estatus INT,
  PRIMARY KEY (idorigen, iddestino, idtipounidad)
);

CREATE TABLE camiones.camionetasdereparto (
  unidad INT,
  idoficina VARCHAR(100),
  noeconomico VARCHAR(255),
  PRIMARY KEY (unidad, idoficina)
);

CREATE TABLE camiones.camnoeconomico (
  unidadant INT,
  unidadnew VARCHAR(255),
  PRIMARY KEY (unidadant)
);

CREATE TABLE camiones.campreliq0121 (
  idpreliquidacion INT,
  idgasto INT,
  impant DOUBLE,
  impnue DOUBLE,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idpreliquidacion, idgasto, fecha, hora)
);

CREATE TABLE camiones.camvales0121 (
  idvale VARCHAR(100),
  campo INT,
  valant VARCHAR(255),
  valnue VARCHAR(255),
  idpersonal INT,
  fechacambio DATE,
  horacambio TIME,
  observaciones VARCHAR(255),
  PRIMARY KEY (idvale, campo, fechacambio, horacambio)
);

CREATE TABLE camiones.cancelacionesautdiesel (
  idliquidacion INT,
  observaciones VARCHAR(255),
  idcancelo INT,
  estatuscancelo INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idliquidacion, fecha, hora)
);

CREATE TABLE camiones.candados (
  idunidadbodeguero INT,
  candado VARCHAR(100),
  puerta INT,
  noeconomico VARCHAR(255),
  tipo_sesion INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  idtipounidad INT,
  PRIMARY KEY (idunidadbodeguero, candado)
);

CREATE TABLE camiones.candados_oficialseguridad (
  idunidadbodeguero INT,
  candado VARCHAR(100),
  puerta INT,
  noeconomico VARCHAR(255),
  tipo_sesion INT,
  estatus VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idunidadbodeguero, candado)
);

CREATE TABLE camiones.caseta_distancia (
  idcaseta INT,
  iddistancia INT,
  PRIMARY KEY (idcaseta, iddistancia)
);

CREATE TABLE camiones.caseta_tramo (
  idcaseta INT,
  idtramo INT,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  PRIMARY KEY (idcaseta, idtramo)
);

CREATE TABLE camiones.casetacasetas (
  idcaseta INT,
  idcasetaefectivotrailer INT,
  idcasetaefectivotorton INT,
  idcasetaiave INT,
  PRIMARY KEY (idcaseta)
);

CREATE TABLE camiones.casetas_dobleoper (
  idinventario BIGINT,
  idcaseta INT,
  nombrecaseta VARCHAR(255),
  importecaseta DOUBLE,
  tipomov INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idinventario, idcaseta, tipomov)
);

CREATE TABLE camiones.casetasiavepreliq (
  clave VARCHAR(100),
  unidad INT,
  fecha DATE,
  hora TIME,
  idpreliq INT,
  idcaseta INT,
  noeconomico VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  idper_autoriza INT,
  autorizada INT,
  justificacion VARCHAR(255),
  autorizadasistema INT,
  PRIMARY KEY (clave, unidad, fecha, hora)
);

CREATE TABLE camiones.casetaspreliq (
  idpreliq INT,
  id_caseta INT,
  fecha DATE,
  hora TIME,
  importe DOUBLE,
  iva11 DOUBLE,
  iva16 DOUBLE,
  total DOUBLE,
  idper_captura INT,
  idper_autoriza INT,
  autorizada INT,
  PRIMARY KEY (idpreliq, id_caseta, fecha, hora)
);

CREATE TABLE camiones.catalogo_aseguradoras (
  idaseguradora INT,
  nombre VARCHAR(255),
  estatus INT,
  fechahoramod DATETIME,
  idpersonal INT,
  PRIMARY KEY (idaseguradora)
);

CREATE TABLE camiones.catalogo_capacidades (
  idcapacidad BIGINT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  minimolitros INT,
  maximolitros INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idcapacidad)
);

CREATE TABLE camiones.catalogo_capacidadeshistorico (
  id BIGINT NOT NULL AUTO_INCREMENT,
  idcapacidad BIGINT,
  nombre VARCHAR(255),
  estatus INT,
  minimolitros INT,
  maximolitros INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (id)
);

CREATE TABLE camiones.catalogo_elementos (
  id_catalogo_elementos INT NOT NULL AUTO_INCREMENT,
  nombre_elemento VARCHAR(255),
  tipo INT,
  estatus INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (id_catalogo_elementos)
);

CREATE TABLE camiones.catalogo_inhouse (
  idinhouse INT NOT NULL AUTO_INCREMENT,
  idoficina VARCHAR(255),
  nombre VARCHAR(255),
  idcliente INT,
  idoficinacliente VARCHAR(255),
  estatusih INT,
  estatusrend INT,
  idpersonalalta INT,
  fechaalta DATE,
  horaalta TIME,
  idpersonalmod INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idinhouse)
);

CREATE TABLE camiones.catalogo_inhousehistorico (
  idhistorico INT NOT NULL AUTO_INCREMENT,
  idinhouse INT,
  idoficina VARCHAR(255),
  nombre VARCHAR(255),
  idcliente INT,
  idoficinacliente VARCHAR(255),
  estatusih INT,
  estatusrend INT,
  idpersonalalta INT,
  fechaalta DATE,
  horaalta TIME,
  idpersonalmod INT,
  fechamod DATE,
  horamod TIME,
  fecha_historico DATE,
  hora_historico TIME,
  ip_instruccion VARCHAR(255),
  tipomovimiento INT,
  PRIMARY KEY (idhistorico)
);

CREATE TABLE camiones.catalogo_motivotarifascompletoshistorico (
  idmotivotarifasch INT,
  descripcion VARCHAR(255),
  PRIMARY KEY (idmotivotarifasch)
);

CREATE TABLE camiones.catalogo_rendimientos (
  idrendimiento INT NOT NULL AUTO_INCREMENT,
  tipounidad INT,
  tipo_viaje INT,
  rendimiento DOUBLE,
  estatus INT,
  idpersonalmod INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idrendimiento)
);

CREATE TABLE camiones.catalogo_rendimientos_historial (
  idrendimiento INT NOT NULL AUTO_INCREMENT,
  tipounidad INT,
  tipo_viaje INT,
  rendimiento_old DOUBLE,
  rendimiento_new DOUBLE,
  estatus INT,
  idpersonalmod INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idrendimiento)
);

CREATE TABLE camiones.catalogoestatus_unidades (
  idcatalogoestatus_unidades INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  descripcion VARCHAR(255),
  tipoestatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idcatalogoestatus_unidades)
);

CREATE TABLE camiones.chalecos (
  idpersonal INT,
  idvale VARCHAR(255),
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idpersonal)
);

CREATE TABLE camiones.citapreliq (
  idcita BIGINT NOT NULL AUTO_INCREMENT,
  unidad INT,
  tipounidad INT,
  idoperador INT,
  diassinliq INT,
  fechacita DATE,
  idpersonal INT,
  idoficina VARCHAR(255),
  status INT,
  idpreliq INT,
  fechaalta DATE,
  horaalta TIME,
  idpersonalmod INT,
  fechamod DATE,
  horamod TIME,
  observaciones VARCHAR(255),
  PRIMARY KEY (idcita)
);

CREATE TABLE camiones.ciudad_recorrido (
  idciudad INT,
  idtipodestino INT,
  PRIMARY KEY (idciudad)
);

CREATE TABLE camiones.ciudades (
  idciudad INT,
  idestado VARCHAR(255),
  nombre VARCHAR(255),
  abreviacion VARCHAR(255),
  idoficina VARCHAR(255),
  latitud DOUBLE,
  altitud DOUBLE,
  entrega INT,
  longitud DOUBLE,
  estatus INT,
  lada VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  conexion INT,
  tipounidad INT,
  PRIMARY KEY (idciudad)
);

CREATE TABLE camiones.ciudades_completos (
  idciudad INT,
  idestado VARCHAR(255),
  nombre VARCHAR(255),
  abreviacion VARCHAR(255),
  idoficina VARCHAR(255),
  latitud DOUBLE,
  altitud DOUBLE,
  entrega INT,
  longitud DOUBLE,
  estatus INT,
  lada VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  conexion INT,
  tipounidad INT,
  PRIMARY KEY (idciudad)
);

CREATE TABLE camiones.ciudades_eslabon (
  idciudad INT,
  idestado VARCHAR(255),
  nombreciudad VARCHAR(255),
  nombreestado VARCHAR(255),
  PRIMARY KEY (idciudad)
);

CREATE TABLE camiones.ciudades_mensajeria (
  id_ciudad_mensajeria INT NOT NULL AUTO_INCREMENT,
  idciudad INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  estatus INT,
  PRIMARY KEY (id_ciudad_mensajeria)
);

CREATE TABLE camiones.ciudadsuc_zonadistribucion (
  idzona INT,
  idciudad INT,
  idoficina VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idzona, idciudad)
);

CREATE TABLE camiones.ciudadsucursal (
  idoficina VARCHAR(100),
  idciudad INT,
  fecha DATE,
  hora TIME,
  idpersonal INT,
  estatus INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idoficina, idciudad)
);

CREATE TABLE camiones.ciudadsucursal2009 (
  idzona INT,
  idciudad INT,
  idoficina VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idzona, idciudad)
);

CREATE TABLE camiones.ciudadsucursaloficina (
  idzona INT,
  idciudad INT,
  idoficina VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  deptocapturo INT,
  deptozona INT,
  idoficinazona VARCHAR(100),
  PRIMARY KEY (idzona, idciudad, deptocapturo, idoficinazona)
);

CREATE TABLE camiones.ciudadzonaoperativa (
  idciudad INT,
  idzonaoperativa INT,
  por_man_carga DOUBLE,
  por_man_descarga DOUBLE,
  maximotor DOUBLE,
  maximotra DOUBLE,
  esquemapago INT,
  plantillaaut INT,
  observaciones VARCHAR(255),
  estatus INT,
  fechamod DATE,
  fechaaplicacion DATE,
  horamod TIME,
  idpersonal INT,
  autorizado_repartoext INT,
  importe_camioneta DOUBLE,
  capacidad_repartoext INT,
  importe_talonrepartoext DOUBLE,
  importe_bulto_repartoext DOUBLE,
  porcentaje_repartoext INT,
  flete_guia_ajustada INT,
  PRIMARY KEY (idciudad)
);

CREATE TABLE camiones.clave_aut_cierre_liq (
  idliquidacion INT,
  tablaliq VARCHAR(100),
  fechaliq DATE,
  estatus INT,
  clave VARCHAR(255),
  noeconomico VARCHAR(255),
  idoperador INT,
  idpersonal_alta INT,
  fecha_alta DATE,
  hora_alta TIME,
  idpersonalmod INT,
  fechamod DATE,
  horamod TIME,
  observaciones VARCHAR(255),
  PRIMARY KEY (idliquidacion, tablaliq, fecha_alta, hora_alta)
);

CREATE TABLE camiones.codigospostales (
  d_codigo VARCHAR(255),
  d_asenta VARCHAR(255),
  d_tipo_asenta VARCHAR(255),
  d_mnpio VARCHAR(255),
  d_estado VARCHAR(255),
  d_ciudad VARCHAR(255),
  d_cp VARCHAR(255),
  c_estado VARCHAR(100),
  c_oficina VARCHAR(255),
  c_cp VARCHAR(255),
  c_tipo_asenta VARCHAR(255),
  c_mnpio VARCHAR(100),
  id_asenta_cpcons VARCHAR(100),
  d_zona VARCHAR(255),
  PRIMARY KEY (c_estado, c_mnpio, id_asenta_cpcons)
);

CREATE TABLE camiones.codigospostalesnoentrega (
  d_codigo VARCHAR(100),
  d_mnpio VARCHAR(100),
  d_estado VARCHAR(100),
  estatus INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (d_codigo, d_mnpio, d_estado)
);

CREATE TABLE camiones.codigospostalesrango (
  d_codigo VARCHAR(255),
  d_asenta VARCHAR(255),
  d_tipo_asenta VARCHAR(255),
  d_mnpio VARCHAR(255),
  d_estado VARCHAR(255),
  d_ciudad VARCHAR(255),
  d_cp VARCHAR(255),
  c_estado VARCHAR(100),
  c_oficina VARCHAR(255),
  c_cp VARCHAR(255),
  c_tipo_asenta VARCHAR(255),
  c_mnpio VARCHAR(100),
  id_asenta_cpcons VARCHAR(100),
  d_zona VARCHAR(255),
  altapor INT,
  fecha DATE,
  hora TIME,
  idoficina VARCHAR(255),
  PRIMARY KEY (c_estado, c_mnpio, id_asenta_cpcons)
);

CREATE TABLE camiones.codigospostalessubzona (
  codigopostal VARCHAR(100),
  idsubzona INT,
  observaciones VARCHAR(255),
  idciudad INT,
  idpersonal VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (codigopostal, idsubzona)
);

CREATE TABLE camiones.concentradocasetas (
  idcaseta INT NOT NULL AUTO_INCREMENT,
  tipocaseta INT,
  nombre VARCHAR(255),
  adicional VARCHAR(255),
  idempresa INT,
  red VARCHAR(255),
  idtramo INT,
  latitud DOUBLE,
  longitud DOUBLE,
  idiva INT,
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  gasto_especial DOUBLE,
  subtipocaseta INT,
  PRIMARY KEY (idcaseta)
);

CREATE TABLE camiones.concentradocasetas_unidad (
  idcaseta INT,
  idtipounidad INT,
  autorizada INT,
  tarifa DOUBLE,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  descuento DOUBLE,
  ruta_general INT,
  ruta_circuito INT,
  ruta_completo INT,
  ruta_agencia INT,
  PRIMARY KEY (idcaseta, idtipounidad)
);

CREATE TABLE camiones.concepto_configuracion_stc (
  idconceptoconfiguracion INT NOT NULL AUTO_INCREMENT,
  nombre_concepto VARCHAR(255),
  descripcion VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idconceptoconfiguracion)
);

CREATE TABLE camiones.condiciones_dobleoper (
  idcatalogo INT,
  nombre VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idcatalogo)
);

CREATE TABLE camiones.configuracion_stc (
  idconfiguracion INT NOT NULL AUTO_INCREMENT,
  descripcion VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idconfiguracion)
);

CREATE TABLE camiones.conjuntos (
  idconjunto INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  fecha DATE,
  hora TIME,
  seriecpl INT,
  modelounidad INT,
  modmotor INT,
  codcalibracion VARCHAR(255),
  hp INT,
  idtorque INT,
  pasodiferencial DOUBLE,
  idtransmision INT,
  reltrans DOUBLE,
  idmarcallanta INT,
  idtipollanta INT,
  revllanta INT,
  revmaxima DOUBLE,
  velmaxima INT,
  PRIMARY KEY (idconjunto)
);

CREATE TABLE camiones.conjuntounidad (
  idconjunto INT,
  idunidad INT,
  fechamod DATE,
  PRIMARY KEY (idconjunto, idunidad)
);

CREATE TABLE camiones.contador_comprobacion_gastos_gestoria_sucursal (
  idcontador_sucursal INT,
  idcontador_gestoria INT,
  idsucursal_gestoria INT,
  idpersonalmod INT,
  fechamod DATE,
  horamod TIME,
  estatus INT,
  PRIMARY KEY (idcontador_sucursal)
);

CREATE TABLE camiones.contadores_comprobacion_gastos_gestoria (
  idcontador_gestoria INT,
  idpersonal INT,
  idpersonalmod INT,
  fechamod DATE,
  horamod TIME,
  estatus INT,
  PRIMARY KEY (idcontador_gestoria)
);

CREATE TABLE camiones.contavales_suc (
  idvale VARCHAR(100),
  tipomovimiento INT,
  estatus INT,
  idoficina VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  tipo INT,
  anio INT,
  idpersonalvale INT,
  PRIMARY KEY (idvale, tipomovimiento, tipo)
);

CREATE TABLE camiones.coordinador_gestor (
  idcoordinador_gestor INT,
  idcoordinador_gestoria INT,
  idpersonal INT,
  idpersonalmod INT,
  fechamod DATE,
  horamod TIME,
  estatus INT,
  PRIMARY KEY (idcoordinador_gestor)
);

CREATE TABLE camiones.coordinadores_gestoria (
  idcoordinador_gestoria INT,
  idpersonal INT,
  idpersonalmod INT,
  fechamod DATE,
  horamod TIME,
  estatus INT,
  PRIMARY KEY (idcoordinador_gestoria)
);

CREATE TABLE camiones.costo_promedio (
  idpreliquidacion INT,
  costo_promedio DOUBLE,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idpreliquidacion)
);

CREATE TABLE camiones.costos_ferry (
  idcostos_ferry INT NOT NULL AUTO_INCREMENT,
  idciudad INT,
  costo_ferry DOUBLE,
  idzona_ferry INT,
  PRIMARY KEY (idcostos_ferry)
);

CREATE TABLE camiones.cuerpoinventario_dobleoper (
  idinventario BIGINT,
  idcatalogo_cuerpooper INT,
  idcondicion INT,
  observaciones VARCHAR(255),
  PRIMARY KEY (idinventario)
);

CREATE TABLE camiones.cuerpopreliq0121 (
  idpreliquidacion INT,
  idgasto INT,
  importe DOUBLE,
  comprobante INT,
  PRIMARY KEY (idpreliquidacion, idgasto)
);

CREATE TABLE camiones.datosiavetemporal (
  tarjeta VARCHAR(100),
  noeconomico VARCHAR(100),
  fecha VARCHAR(100),
  hora TIME,
  caseta VARCHAR(100),
  tarifa DOUBLE,
  idempresa INT,
  estatus INT,
  idunidad INT,
  PRIMARY KEY (tarjeta, noeconomico, fecha, hora, caseta, tarifa)
);

CREATE TABLE camiones.delegaciones (
  iddelegacion INT,
  idciudad INT,
  nombre VARCHAR(255),
  PRIMARY KEY (iddelegacion)
);

CREATE TABLE camiones.dep0121 (
  nodep VARCHAR(100),
  unidad VARCHAR(255),
  operador VARCHAR(255),
  fecha DATE,
  hora TIME,
  idoficina VARCHAR(255),
  total DOUBLE,
  no_guia VARCHAR(255),
  tipo INT,
  nopreliq INT,
  personapreliq INT,
  noliq INT,
  personaliq INT,
  anioliq INT,
  idinforme INT,
  tipounidad INT,
  PRIMARY KEY (nodep)
);

CREATE TABLE camiones.depdocto0121 (
  nodep VARCHAR(100),
  nodocumento BIGINT,
  cliente VARCHAR(255),
  importe DOUBLE,
  tipo INT,
  PRIMARY KEY (nodep, nodocumento)
);

CREATE TABLE camiones.depositos (
  nodep VARCHAR(100),
  tabla VARCHAR(255),
  unidad VARCHAR(255),
  nopreliq INT,
  noliq INT,
  idinforme INT,
  no_guia VARCHAR(255),
  fechahoramod DATETIME,
  PRIMARY KEY (nodep)
);

CREATE TABLE camiones.despachostothem (
  iddespacho INT NOT NULL AUTO_INCREMENT,
  idprevale VARCHAR(255),
  saldo DOUBLE,
  tothem VARCHAR(255),
  cadenatothem VARCHAR(255),
  fechatothem DATE,
  horatothem TIME,
  volumen DOUBLE,
  fechamod DATE,
  horamod TIME,
  folio INT,
  respuesta VARCHAR(255),
  PRIMARY KEY (iddespacho)
);

CREATE TABLE camiones.destinoscircuito (
  idoficina VARCHAR(100),
  idciudad INT,
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idoficina, idciudad)
);

CREATE TABLE camiones.destinosrecoleccion (
  idoficina VARCHAR(100),
  idciudad INT,
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idoficina, idciudad)
);

CREATE TABLE camiones.detalle_inventario (
  id_detalle_inventario INT NOT NULL AUTO_INCREMENT,
  cantidad INT,
  valor INT,
  danio VARCHAR(255),
  id_catalogo_elementos INT,
  id_inventario_taller INT,
  PRIMARY KEY (id_detalle_inventario)
);

CREATE TABLE camiones.detalle_llantas_inventario (
  id_detalle_llantas_inventario INT NOT NULL AUTO_INCREMENT,
  posicion INT,
  eje INT,
  numero_serie_real VARCHAR(255),
  numero_serie_inventario VARCHAR(255),
  id_inventario_taller INT,
  PRIMARY KEY (id_detalle_llantas_inventario)
);

CREATE TABLE camiones.detallepreliq (
  idpreliquidacion INT,
  unidad INT,
  idvale VARCHAR(100),
  ajuste DOUBLE,
  factura VARCHAR(255),
  tasa DOUBLE,
  total DOUBLE,
  importe_iva DOUBLE,
  proveedor VARCHAR(255),
  PRIMARY KEY (idpreliquidacion, unidad, idvale)
);

CREATE TABLE camiones.detaunidades (
  unidad INT,
  tipounidad INT,
  tarjeta_circulacion VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (unidad, tipounidad)
);

CREATE TABLE camiones.detavales (
  idvale VARCHAR(100),
  idgasto INT,
  tipo_prevale INT,
  precio_diesel DOUBLE,
  litros_diesel DOUBLE,
  PRIMARY KEY (idvale)
);

CREATE TABLE camiones.detaviaje (
  idviaje INT,
  idoficinaviaje VARCHAR(255),
  idrendimiento INT,
  idesquemabusca INT,
  idesquema INT,
  tipounidad INT,
  rendimiento DOUBLE,
  tiporendimiento INT,
  sistemainserta INT,
  idpersonalalta INT,
  fechaalta DATE,
  horaalta TIME,
  PRIMARY KEY (idviaje, idoficinaviaje)
);

CREATE TABLE camiones.diesel_reparto (
  iddiesel_reparto BIGINT NOT NULL AUTO_INCREMENT,
  noeconomico VARCHAR(255),
  litros INT,
  idoficina VARCHAR(255),
  totalgastos DOUBLE,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (iddiesel_reparto)
);

CREATE TABLE camiones.dispensador_tothem (
  tothem VARCHAR(100),
  idoficina VARCHAR(100),
  idalmacen INT,
  idgasolinera INT,
  fechahoramod DATETIME,
  estatus INT,
  idrefaccion INT,
  centro VARCHAR(255),
  almacen VARCHAR(255),
  idmaterial BIGINT,
  tipomaterial INT,
  PRIMARY KEY (tothem, idoficina)
);

CREATE TABLE camiones.distancias (
  iddistancia INT,
  idorigen INT,
  iddestino INT,
  distancia DOUBLE,
  ferry INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  fechamod DATE,
  horamod TIME,
  modificaciones VARCHAR(255),
  tiemporecorrido INT,
  PRIMARY KEY (iddistancia)
);

CREATE TABLE camiones.distanciascotizador (
  iddistancia INT,
  idorigen INT,
  iddestino INT,
  distancia DOUBLE,
  ferry INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  fechamod DATE,
  horamod TIME,
  modificaciones VARCHAR(255),
  tiemporecorrido INT,
  PRIMARY KEY (iddistancia)
);

CREATE TABLE camiones.empresasiave (
  idempresa INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  estatus INT,
  PRIMARY KEY (idempresa)
);

CREATE TABLE camiones.entradas2 (
  identrada BIGINT,
  idoficina VARCHAR(100),
  noeconomico INT,
  tipounidad INT,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  idpatio INT,
  idestatus INT,
  claveautoriza VARCHAR(255),
  idoficinaorigen VARCHAR(255),
  edounidad INT,
  remolque VARCHAR(255),
  esquimico INT,
  liquida INT,
  idviaje BIGINT,
  idoficinaviaje VARCHAR(255),
  pendienteestatus INT,
  idoficinadestino VARCHAR(255),
  tipodestino INT,
  preliquidando INT,
  tipoviaje INT,
  fechadiaspatio DATE,
  horadiaspatio TIME,
  idestatuspizarron INT,
  candado VARCHAR(255),
  PRIMARY KEY (identrada, idoficina)
);

CREATE TABLE camiones.entradas_remolques (
  idunidad INT,
  idoficina VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idunidad)
);

CREATE TABLE camiones.entradas_remolquesext (
  idremolqueext INT,
  idoficina VARCHAR(100),
  fechamod DATE,
  horamod TIME,
  empresa VARCHAR(255),
  PRIMARY KEY (idremolqueext, idoficina)
);

CREATE TABLE camiones.entradas_remolqueshistorico (
  identradas_remolqueshistorico BIGINT,
  idoficinainserta VARCHAR(100),
  idoficina VARCHAR(255),
  idremolque INT,
  unidad INT,
  idestatusremolque INT,
  idcliente INT,
  idoficinacliente VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  idsistema INT,
  PRIMARY KEY (identradas_remolqueshistorico, idoficinainserta)
);

CREATE TABLE camiones.entradashistorico (
  identradahistorico BIGINT NOT NULL AUTO_INCREMENT,
  identrada BIGINT,
  noeconomico INT,
  tipounidad INT,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  idpatio INT,
  idestatus INT,
  claveautoriza VARCHAR(255),
  idoficinaorigen VARCHAR(255),
  edounidad INT,
  remolque VARCHAR(255),
  esquimico INT,
  liquida INT,
  idviaje BIGINT,
  idoficinaviaje VARCHAR(255),
  pendienteestatus INT,
  idoficinadestino VARCHAR(255),
  tipodestino INT,
  preliquidando INT,
  tipoviaje INT,
  fechadiaspatio DATE,
  horadiaspatio TIME,
  idestatuspizarron INT,
  candado VARCHAR(255),
  PRIMARY KEY (identradahistorico)
);

CREATE TABLE camiones.estado_remolquescorporativo (
  idestadoremolque INT,
  nombre VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idestadoremolque)
);

CREATE TABLE camiones.estados (
  idestado VARCHAR(100),
  nombre VARCHAR(255),
  abreviacion VARCHAR(255),
  fechaalta DATE,
  idpais INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idestado)
);

CREATE TABLE camiones.estados_eslabon (
  idestado VARCHAR(100),
  nombre VARCHAR(255),
  abreviacion VARCHAR(255),
  fechaalta DATE,
  idpais INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idestado)
);

CREATE TABLE camiones.estatus (
  idstatus DOUBLE,
  nombre VARCHAR(255),
  fecha DATE,
  status INT,
  tipo INT,
  idpersonal DOUBLE,
  PRIMARY KEY (idstatus)
);

CREATE TABLE camiones.estatus_unidades_taller (
  idestatus_unidades INT NOT NULL AUTO_INCREMENT,
  nombre_estatus VARCHAR(255),
  movimiento_permitido INT,
  estatus INT,
  aplica_semaforo INT,
  dias_semaforo_verde INT,
  dias_semaforo_amarillo INT,
  dias_semaforo_rojo INT,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  PRIMARY KEY (idestatus_unidades)
);

CREATE TABLE camiones.estatusrelacion (
  numerorelacion INT,
  idestatus INT,
  fecha DATE,
  hora TIME,
  idpersonal INT,
  idoficina VARCHAR(100),
  idgasolinera INT,
  PRIMARY KEY (numerorelacion, idoficina, idgasolinera)
);

CREATE TABLE camiones.estatusrelacionhistorico (
  numerorelacion INT,
  idestatus INT,
  fecha DATE,
  hora TIME,
  idpersonal INT,
  idoficina VARCHAR(100),
  idgasolinera INT,
  PRIMARY KEY (numerorelacion, fecha, hora, idoficina, idgasolinera)
);

CREATE TABLE camiones.estatusremolques (
  idestatusremolques INT,
  nombre VARCHAR(255),
  PRIMARY KEY (idestatusremolques)
);

CREATE TABLE camiones.excedente_dobleoper (
  idoperador INT,
  idviaje BIGINT,
  idoficinaviaje VARCHAR(255),
  excedente DOUBLE,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idoperador)
);

CREATE TABLE camiones.excedente_dobleoperhistorico (
  idexcedente_dobleoperhistorico INT NOT NULL AUTO_INCREMENT,
  idoficina VARCHAR(100),
  idoperador INT,
  idunidad INT,
  idtipounidad INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  consulta VARCHAR(255),
  idviaje BIGINT,
  idoficinaviaje VARCHAR(255),
  PRIMARY KEY (idexcedente_dobleoperhistorico, idoficina, idoperador)
);

CREATE TABLE camiones.fallalectura (
  idfalla INT,
  idlectura BIGINT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idfalla, idlectura)
);

CREATE TABLE camiones.fallas (
  idfalla INT NOT NULL AUTO_INCREMENT,
  falla VARCHAR(255),
  descripcion VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idfalla)
);

CREATE TABLE camiones.faltanteimportes (
  idfaltante BIGINT,
  idmotivo INT,
  importe DOUBLE,
  PRIMARY KEY (idfaltante, idmotivo)
);

CREATE TABLE camiones.faltantemotivos (
  idmotivo INT,
  nombre VARCHAR(255),
  PRIMARY KEY (idmotivo)
);

CREATE TABLE camiones.faltanteoficinas (
  idfaltante BIGINT NOT NULL AUTO_INCREMENT,
  idunidad INT,
  idoperador INT,
  no_guia VARCHAR(255),
  nodep VARCHAR(255),
  idoficina VARCHAR(255),
  idpersonal INT,
  fecha DATETIME,
  status INT,
  PRIMARY KEY (idfaltante)
);

CREATE TABLE camiones.faltanterangos (
  valorinicio DOUBLE,
  valorfinal DOUBLE,
  porcentaje DOUBLE,
  PRIMARY KEY (valorinicio, valorfinal)
);

CREATE TABLE camiones.faset (
  id_faset INT NOT NULL AUTO_INCREMENT,
  id_unidad INT,
  id_tipo_unidad INT,
  id_catalogo_faset INT,
  id_alta_por INT,
  fecha_registro DATE,
  hora_registro TIME,
  faset_anterior INT,
  faset_actual INT,
  faset_sistema DOUBLE,
  PRIMARY KEY (id_faset)
);

CREATE TABLE camiones.ficha_abono_cheque (
  idpagooperador INT,
  folio INT NOT NULL AUTO_INCREMENT,
  importe DOUBLE,
  fecha DATE,
  hora TIME,
  idpersonal INT,
  nocheque INT,
  PRIMARY KEY (idpagooperador),
  KEY (folio)
);

CREATE TABLE camiones.ficha_liquidacion (
  id_ficha INT NOT NULL AUTO_INCREMENT,
  idunidad INT,
  idpreliquidacion INT,
  fhi_bajadainfo DATETIME,
  fhf_bajadainfo DATETIME,
  fechahora_entregaunidad DATETIME,
  estatus_verificacion INT,
  fhi_iniciopreliq DATETIME,
  fhf_iniciopreliq DATETIME,
  fhi_adminunidades DATETIME,
  fhf_adminunidades DATETIME,
  fhi_rendimiento DATETIME,
  fhf_rendimiento DATETIME,
  obsv_rendimiento VARCHAR(255),
  fhi_cierrepreliq DATETIME,
  fhf_cierrepreliq DATETIME,
  obsv_cierrepreliq VARCHAR(255),
  fhi_antidopign DATETIME,
  fhf_antidopign DATETIME,
  obsv_antidopign VARCHAR(255),
  fhi_capacitacion DATETIME,
  fhf_capacitacion DATETIME,
  fhi_trafico DATETIME,
  fhf_trafico DATETIME,
  obsv_trafico VARCHAR(255),
  fhi_liquidacion DATETIME,
  fhf_liquidacion DATETIME,
  fhi_revisionliq DATETIME,
  fhf_revisionliq DATETIME,
  fhi_conciliacion DATETIME,
  fhf_conciliacion DATETIME,
  fhi_caja DATETIME,
  fhf_caja DATETIME,
  documentosfirmados_caja INT,
  fhsalida_logistica DATETIME,
  fhsalida_segpatrimonial DATETIME,
  fisicomecanica_verificacion INT,
  humo_verificacion INT,
  preventiva_verificacion INT,
  tarjetabancaria_trafico INT,
  vencimientotarjeta_trafico DATE,
  rendimientodiario_liquidacion DOUBLE,
  PRIMARY KEY (id_ficha)
);

CREATE TABLE camiones.firmaoperador_deposito (
  no_depo BIGINT,
  idoperador INT,
  firmaoperador VARCHAR(255),
  firmapersonal VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (no_depo)
);

CREATE TABLE camiones.firmavale (
  idvale VARCHAR(100),
  firma VARCHAR(255),
  PRIMARY KEY (idvale)
);

CREATE TABLE camiones.foliopermisosoperador (
  idfolio INT NOT NULL AUTO_INCREMENT,
  idpermisooperador INT,
  idpersonal INT,
  idoficina INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idfolio)
);

CREATE TABLE camiones.folios_concepto (
  idconcepto INT,
  nombre VARCHAR(255),
  estatus INT,
  PRIMARY KEY (idconcepto)
);

CREATE TABLE camiones.foliosvales (
  idfolio INT,
  idoficina VARCHAR(100),
  tipo INT,
  anio VARCHAR(100),
  PRIMARY KEY (idoficina, tipo, anio)
);

CREATE TABLE camiones.formapagooperadores (
  idformapago INT,
  nombre VARCHAR(255),
  generatransferencia INT,
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idformapago)
);

CREATE TABLE camiones.gasolineraexcepcion (
  idgasolinera INT,
  idoficina VARCHAR(100),
  periodo INT,
  cantvales INT,
  PRIMARY KEY (idgasolinera, idoficina)
);

CREATE TABLE camiones.gasolineras (
  idgasolinera INT,
  nofranquicia VARCHAR(255),
  nombre VARCHAR(255),
  rfc VARCHAR(255),
  calle VARCHAR(255),
  noexterior VARCHAR(255),
  colonia VARCHAR(255),
  delegacion VARCHAR(255),
  cp VARCHAR(255),
  telefono VARCHAR(255),
  e_mail VARCHAR(255),
  idciudad INT,
  entrecalles VARCHAR(255),
  status INT,
  idpersonal INT,
  fechalta DATE,
  idbanco INT,
  cuenta VARCHAR(255),
  sucursal VARCHAR(255),
  clabe VARCHAR(255),
  idproveedor INT,
  efectivo DOUBLE,
  divisa INT,
  modificado INT,
  centrobeneficio VARCHAR(255),
  PRIMARY KEY (idgasolinera)
);

CREATE TABLE camiones.gastosdiesel_liquidacion (
  idunidad INT,
  idtipounidad INT,
  noeconomico VARCHAR(100),
  idliquidacion INT,
  tabla VARCHAR(255),
  idvale VARCHAR(255),
  no_litros DOUBLE,
  idprecio_diesel INT,
  importetotal DOUBLE,
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (noeconomico)
);

CREATE TABLE camiones.gastosdiesel_liquidacion_historico (
  idunidad INT,
  idtipounidad INT,
  noeconomico VARCHAR(100),
  idliquidacion INT,
  tabla VARCHAR(255),
  idvale VARCHAR(255),
  no_litros DOUBLE,
  idprecio_diesel INT,
  importetotal DOUBLE,
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (noeconomico, fechamod, horamod)
);

CREATE TABLE camiones.gastosdieselb_liquidacion (
  idunidad INT,
  idtipounidad INT,
  noeconomico VARCHAR(100),
  idliquidacion INT,
  tabla VARCHAR(255),
  idvale VARCHAR(255),
  no_litros DOUBLE,
  idprecio_diesel INT,
  importetotal DOUBLE,
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (noeconomico)
);

CREATE TABLE camiones.gastosdieselb_liquidacion_historico (
  idunidad INT,
  idtipounidad INT,
  noeconomico VARCHAR(100),
  idliquidacion INT,
  tabla VARCHAR(255),
  idvale VARCHAR(255),
  no_litros DOUBLE,
  idprecio_diesel INT,
  importetotal DOUBLE,
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (noeconomico, fechamod, horamod)
);

CREATE TABLE camiones.gastosefectivo (
  idorigen INT,
  iddestino INT,
  idtipounidad INT,
  importe DOUBLE,
  PRIMARY KEY (idorigen, iddestino, idtipounidad)
);

CREATE TABLE camiones.gastosminimos (
  idtipounidad INT,
  kilometrajeminimo DOUBLE,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idtipounidad)
);

CREATE TABLE camiones.gastosviaje_liq (
  idliquidacion INT,
  tabla VARCHAR(100),
  deudasocio DOUBLE,
  litros BIGINT,
  chequeope DOUBLE,
  creditod DOUBLE,
  creditoe DOUBLE,
  estatus INT,
  idautorizo INT,
  fechamod DATE,
  horamod TIME,
  idviaje BIGINT,
  idoficinaviaje VARCHAR(255),
  costodiseltanque DOUBLE,
  chequesocio DOUBLE,
  gastod DOUBLE,
  gastoe DOUBLE,
  observaciones VARCHAR(255),
  reconocelts INT,
  PRIMARY KEY (idliquidacion, tabla)
);

CREATE TABLE camiones.gestor_sucursal (
  idgestor_sucursal INT,
  idpersonal INT,
  idsucursal_gestoria INT,
  folio_gestor VARCHAR(255),
  idpersonalmod INT,
  fechamod DATE,
  horamod TIME,
  estatus INT,
  PRIMARY KEY (idgestor_sucursal)
);

CREATE TABLE camiones.grupoasegurados_monse (
  idseguimiento INT,
  idcliente INT,
  idoficinacliente VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idseguimiento)
);

CREATE TABLE camiones.grupos_abonosvales (
  idgrupo INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  agrupa_abono INT,
  PRIMARY KEY (idgrupo)
);

CREATE TABLE camiones.gruposocios (
  idgrupo INT,
  responsable INT,
  idpersonal INT,
  fechaalta DATE,
  horaalta TIME,
  status INT,
  PRIMARY KEY (idgrupo)
);

CREATE TABLE camiones.gruposvales (
  idgrupo INT,
  nombre VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idgrupo)
);

CREATE TABLE camiones.guia_caja (
  idliquidacion INT,
  tabla VARCHAR(100),
  noguia VARCHAR(100),
  importe1 DOUBLE,
  importe2 DOUBLE,
  importe3 DOUBLE,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  PRIMARY KEY (idliquidacion, tabla, noguia)
);

CREATE TABLE camiones.guialiq0121 (
  idliquidacion INT,
  noguia VARCHAR(100),
  origen INT,
  destino INT,
  fexp DATE,
  fent DATE,
  cliente VARCHAR(255),
  flete DOUBLE,
  recyman DOUBLE,
  seguro DOUBLE,
  otraslineas DOUBLE,
  ivaguia DOUBLE,
  ivaret DOUBLE,
  carga DOUBLE,
  descarga DOUBLE,
  toneladas DOUBLE,
  extra DOUBLE,
  PRIMARY KEY (idliquidacion, noguia)
);

CREATE TABLE camiones.historico_modificaciones_seguros_por_cobrar (
  idmodificacion INT,
  idseguroporcobrar INT,
  idunidad INT,
  tipounidad INT,
  noeconomico VARCHAR(255),
  fechayhoramod DATETIME,
  estatus_colocado INT,
  idpersonal INT,
  PRIMARY KEY (idmodificacion)
);

CREATE TABLE camiones.historico_preciodiesel (
  idgasolinera INT,
  fecha DATE,
  importe_litro DOUBLE,
  importemod DOUBLE,
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idgasolinera, fecha)
);

CREATE TABLE camiones.historico_unidades_dedicadas (
  idunidad INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idunidad)
);

CREATE TABLE camiones.historicoliquidaciones_sinfirma (
  id_liqsinfirma INT,
  idoperador INT,
  id_liquidacion INT,
  noeconomico VARCHAR(255),
  tabla VARCHAR(255),
  fecha_registro DATE,
  hora_registro TIME,
  fecha_mod DATE,
  hora_mod TIME,
  estatus_firma INT,
  idpersonal_mod INT,
  fechamod DATE,
  horamod TIME,
  estatus INT,
  estatus_unidad INT,
  PRIMARY KEY (id_liqsinfirma)
);

CREATE TABLE camiones.importe_vale (
  id_importe_vale BIGINT NOT NULL AUTO_INCREMENT,
  idviaje BIGINT,
  idoficina VARCHAR(255),
  importe DOUBLE,
  litros DOUBLE,
  km_recorridos DOUBLE,
  iddestino VARCHAR(255),
  tipodestino INT,
  idgasolinera INT,
  no_importe INT,
  estatus INT,
  fecha DATE,
  hora TIME,
  fechamod DATE,
  horamod TIME,
  idvale VARCHAR(255),
  estatusviaje INT,
  PRIMARY KEY (id_importe_vale)
);

CREATE TABLE camiones.importe_vale_historico (
  id_importe_vale_historico BIGINT NOT NULL AUTO_INCREMENT,
  idviaje BIGINT,
  idoficina VARCHAR(255),
  importe DOUBLE,
  litros DOUBLE,
  km_recorridos DOUBLE,
  iddestino VARCHAR(255),
  tipodestino INT,
  idgasolinera INT,
  no_importe INT,
  estatus INT,
  fecha DATE,
  hora TIME,
  fechamod DATE,
  horamod TIME,
  idvale VARCHAR(255),
  estatusviaje INT,
  PRIMARY KEY (id_importe_vale_historico)
);

CREATE TABLE camiones.importe_vale_modificado (
  id_importe_vale_modificado BIGINT,
  importe_anterior DOUBLE,
  importe_actual DOUBLE,
  PRIMARY KEY (id_importe_vale_modificado)
);

CREATE TABLE camiones.impresionesbitacoras (
  nobitacora VARCHAR(100),
  tipobitacora INT,
  identrada BIGINT,
  PRIMARY KEY (nobitacora)
);

CREATE TABLE camiones.imprimecheques (
  idpagooperadores INT,
  tabla VARCHAR(255),
  idliquidacion INT,
  estatus INT,
  importe DOUBLE,
  idpersonal INT,
  tipocheque INT,
  PRIMARY KEY (idpagooperadores, tipocheque)
);

CREATE TABLE camiones.incentivos_operador (
  idliquidacion INT,
  tabla VARCHAR(100),
  idincentivo INT,
  importe DOUBLE,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idliquidacion, tabla, idincentivo)
);

CREATE TABLE camiones.incidencia_unidad (
  idincidencia BIGINT NOT NULL AUTO_INCREMENT,
  idoficina VARCHAR(100),
  folioviaje VARCHAR(255),
  idoficinaviaje VARCHAR(255),
  idunidad INT,
  idtipounidad INT,
  idoperador INT,
  observacion VARCHAR(255),
  tipoincidencia INT,
  estatus INT,
  no_documento VARCHAR(255),
  tipodocumento INT,
  idpersonal INT,
  fechahoramod DATETIME,
  valor VARCHAR(255),
  ajustes INT,
  PRIMARY KEY (idincidencia, idoficina)
);

CREATE TABLE camiones.indicadores (
  id_unidad INT,
  id_tipounidad INT,
  modelo INT,
  liquidacion INT,
  fecha_liquidacion DATE,
  id_faset INT,
  fecha_faset DATE,
  factor_faset INT,
  id_conjunto INT,
  rendimiento DOUBLE,
  id_lectura INT,
  fecha_lectura DATE,
  id_persona INT,
  fecha_mod DATE,
  hora_mod TIME,
  id_operador INT,
  litros DOUBLE,
  litros_dif DOUBLE,
  observaciones VARCHAR(255),
  faset_anterior INT,
  faset_sistema DOUBLE,
  responsable_faset INT,
  idmotivo_faset INT,
  id_preliquidacion INT,
  fecha_preliquidacion DATE,
  estatus_preliquidacion INT,
  PRIMARY KEY (id_preliquidacion)
);

CREATE TABLE camiones.ingresounidades (
  idingresounidad BIGINT NOT NULL AUTO_INCREMENT,
  unidad INT,
  noeconomico VARCHAR(255),
  operador INT,
  liquidacion INT,
  taller INT,
  trafico INT,
  dormir INT,
  idpersonal INT,
  fechahora DATETIME,
  estatusunidad INT,
  valeacorporativo VARCHAR(255),
  valeacedis VARCHAR(255),
  estatusvaleacorp INT,
  estatusvaleaced INT,
  PRIMARY KEY (idingresounidad)
);

CREATE TABLE camiones.ingresounidadesrol (
  idingresounidad BIGINT,
  idrol INT,
  tabla VARCHAR(100),
  PRIMARY KEY (idingresounidad, idrol, tabla)
);

CREATE TABLE camiones.instruccionesliq (
  id BIGINT NOT NULL AUTO_INCREMENT,
  fecha DATETIME,
  idliquidacion INT,
  instruccion VARCHAR(255),
  PRIMARY KEY (id)
);

CREATE TABLE camiones.intermedia_conceptos_configuracion_stc (
  idconfiguracion INT,
  idconceptoconfiguracion INT,
  valor DOUBLE,
  visible INT,
  estatus INT,
  PRIMARY KEY (idconfiguracion, idconceptoconfiguracion)
);

CREATE TABLE camiones.interseccion_dispensador (
  idinterseccion INT NOT NULL AUTO_INCREMENT,
  idoficinaorigen INT,
  idgasolinera INT,
  idoficinadiselera INT,
  PRIMARY KEY (idinterseccion)
);

CREATE TABLE camiones.inventario_dobleoper (
  idinventario BIGINT,
  idviaje BIGINT,
  folioviaje VARCHAR(255),
  idoficinaviaje VARCHAR(255),
  idoperador INT,
  noeconomico VARCHAR(255),
  idtipounidad INT,
  remanente_diesel DOUBLE,
  importe_diesel DOUBLE,
  importe_casetas DOUBLE,
  idvale VARCHAR(255),
  idliquidacion INT,
  anioliquidacion INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  observaciones VARCHAR(255),
  dieselreserva DOUBLE,
  importediseslreserva DOUBLE,
  idvale_reserva VARCHAR(255),
  idpreliq INT,
  aniopreliq INT,
  clave VARCHAR(255),
  PRIMARY KEY (idinventario)
);

CREATE TABLE camiones.inventario_taller (
  idinventario_taller INT NOT NULL AUTO_INCREMENT,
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
  PRIMARY KEY (idinventario_taller)
);

CREATE TABLE camiones.ivapreliq0121 (
  idpreliquidacion INT,
  idgasto INT,
  ivaal DOUBLE,
  caniva DOUBLE,
  PRIMARY KEY (idpreliquidacion, idgasto, ivaal)
);

CREATE TABLE camiones.kilometraje (
  idkilometraje INT,
  idorigen INT,
  iddestino INT,
  kilometraje DOUBLE,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  tiemporecorrido INT,
  PRIMARY KEY (idkilometraje, idorigen, iddestino)
);

CREATE TABLE camiones.kilometrajehistorico (
  idkilometrajehistorico INT,
  idorigen INT,
  iddestino INT,
  kilometrajeant DOUBLE,
  kilometraje DOUBLE,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  tiemporecorrido INT,
  PRIMARY KEY (idkilometrajehistorico)
);

CREATE TABLE camiones.kilometrosextra (
  idciudad INT,
  kilometrosextra DOUBLE,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idciudad)
);

CREATE TABLE camiones.kmoptimounidades (
  idparametro INT,
  nombre VARCHAR(255),
  valor DOUBLE,
  altapor INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idparametro)
);

CREATE TABLE camiones.lecturaoficina (
  idlectura BIGINT,
  oficina VARCHAR(255),
  fecha_lectura DATE,
  hora_lectura TIME,
  PRIMARY KEY (idlectura)
);

CREATE TABLE camiones.lecturaunidades (
  idlectura BIGINT,
  idunidad INT,
  idtipounidad INT,
  noeconomico VARCHAR(255),
  estatus INT,
  idoperador INT,
  idpreliquidacion INT,
  fecha_lectura DATE,
  hora_lectura TIME,
  litros DOUBLE,
  kilometros DOUBLE,
  litros_en_tanque DOUBLE,
  rendimiento DOUBLE,
  baja_pto DOUBLE,
  baja_relenti DOUBLE,
  acumulado_kilometros DOUBLE,
  acumulado_litros DOUBLE,
  idpersonal INT,
  fecha_captura DATE,
  hora_captura TIME,
  tipo INT,
  kilometros_gps DOUBLE,
  litros_gps DOUBLE,
  rendimiento_gps DOUBLE,
  kilometros_acumulado_gps DOUBLE,
  litros_acumulado_gps DOUBLE,
  rendimiento_acumulado_gps DOUBLE,
  tiempo_ralenti DOUBLE,
  tiempo_pto DOUBLE,
  distancia_recorrida_top DOUBLE,
  distancia_recorrida_gear DOUBLE,
  distancia_recorrida_cruise DOUBLE,
  velocidad_maxima_registrada INT,
  desaceleraciones_repentinas INT,
  freno_kilometro DOUBLE,
  velocidad_maxima_maquina INT,
  tiempo_manejo TIME,
  distancia_viaje DOUBLE,
  PRIMARY KEY (idlectura)
);

CREATE TABLE camiones.lecturaunidadesurea (
  idlecturaurea BIGINT,
  idlectura BIGINT,
  urea DOUBLE,
  PRIMARY KEY (idlecturaurea)
);

CREATE TABLE camiones.liquida0121 (
  idliquidacion INT,
  fechainicio DATE,
  horainicio TIME,
  fechafin DATE,
  horafin TIME,
  idoperador INT,
  unidad INT,
  remolque INT,
  tipounidad INT,
  socio INT,
  nolicencia VARCHAR(255),
  fexplic DATE,
  fecadlic DATE,
  cuentabancaria VARCHAR(255),
  ultimaliq DATE,
  liquidador INT,
  kmts DOUBLE,
  litros DOUBLE,
  imss DOUBLE,
  iscas DOUBLE,
  infonavit DOUBLE,
  cheque VARCHAR(255),
  saldo DOUBLE,
  nextel DOUBLE,
  horacheque TIME,
  PRIMARY KEY (idliquidacion)
);

CREATE TABLE camiones.liquidacion_km (
  noeconomico VARCHAR(100),
  idunidad INT,
  idtipounidad INT,
  idliquidacion INT,
  fecha_liquidacion DATE,
  km_acumulado DOUBLE,
  flete_acumulado DOUBLE,
  fecha_actualizacion DATE,
  flete_optimo DOUBLE,
  diferencia DOUBLE,
  ventakm DOUBLE,
  diassinliquidar INT,
  PRIMARY KEY (noeconomico)
);

CREATE TABLE camiones.liquidacion_km_prueba (
  noeconomico VARCHAR(100),
  idunidad INT,
  idtipounidad INT,
  idliquidacion INT,
  fecha_liquidacion DATE,
  km_acumulado DOUBLE,
  flete_acumulado DOUBLE,
  fecha_actualizacion DATE,
  flete_optimo DOUBLE,
  diferencia DOUBLE,
  ventakm DOUBLE,
  diassinliquidar INT,
  PRIMARY KEY (noeconomico)
);

CREATE TABLE camiones.liquidaciones (
  idliquidacion INT,
  unidad INT,
  tabla VARCHAR(100),
  status INT,
  idpreliquidacion INT,
  PRIMARY KEY (idliquidacion, tabla)
);

CREATE TABLE camiones.liquidaciones_sinfirma (
  id_liqsinfirma INT NOT NULL AUTO_INCREMENT,
  idoperador INT,
  id_liquidacion INT,
  noeconomico VARCHAR(255),
  tabla VARCHAR(255),
  fecha_registro DATE,
  hora_registro TIME,
  fecha_mod DATE,
  hora_mod TIME,
  estatus INT,
  estatus_unidad INT,
  PRIMARY KEY (id_liqsinfirma)
);

CREATE TABLE camiones.log_procesos (
  id_log_procesos BIGINT NOT NULL AUTO_INCREMENT,
  id_proceso VARCHAR(255),
  metodo VARCHAR(255),
  alias VARCHAR(255),
  consulta VARCHAR(255),
  valor VARCHAR(255),
  fecha DATE,
  hora TIME,
  PRIMARY KEY (id_log_procesos)
);

CREATE TABLE camiones.logpreliquidaciones (
  idpreliquidacion INT,
  fechapreliq DATE,
  horapreliq TIME,
  idpersonalpreliq INT,
  fechatrafico DATE,
  horatrafico TIME,
  idpersonaltrafico INT,
  PRIMARY KEY (idpreliquidacion)
);

CREATE TABLE camiones.man_especialp_zonaoperativa (
  idman_especialp INT NOT NULL AUTO_INCREMENT,
  idzonaoperativa INT,
  idoficina VARCHAR(255),
  porcentaje_mespecialp INT,
  PRIMARY KEY (idman_especialp)
);

CREATE TABLE camiones.marcas (
  idmarcas INT,
  nombre_marca VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  tipo INT,
  PRIMARY KEY (idmarcas)
);

CREATE TABLE camiones.matriz_cambio_estatus_taller (
  idestatus_unidades INT,
  movimiento INT,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  PRIMARY KEY (idestatus_unidades, movimiento)
);

CREATE TABLE camiones.mensajes_seguimiento (
  idseguimiento INT,
  estatus INT,
  valor VARCHAR(255),
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idseguimiento)
);

CREATE TABLE camiones.motivocancelacionvale (
  idmotivo INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  descripcion VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  estatus INT,
  bonificavale INT,
  PRIMARY KEY (idmotivo)
);

CREATE TABLE camiones.moviiave0121 (
  clave VARCHAR(100),
  unidad INT,
  fecha DATE,
  hora TIME,
  caseta VARCHAR(255),
  tarifa DOUBLE,
  nofolio INT,
  fechafolio DATE,
  perfolio INT,
  noliq INT,
  fechaliq DATE,
  perliq INT,
  idperiodo INT,
  noeconomico VARCHAR(255),
  idempresa INT,
  PRIMARY KEY (clave, unidad, fecha, hora)
);

CREATE TABLE camiones.moviiave2015 (
  clave VARCHAR(100),
  unidad INT,
  fecha DATE,
  hora TIME,
  caseta VARCHAR(255),
  tarifa DOUBLE,
  nofolio INT,
  fechafolio DATE,
  perfolio INT,
  noliq INT,
  fechaliq DATE,
  perliq INT,
  idperiodo INT,
  noeconomico VARCHAR(255),
  PRIMARY KEY (clave, unidad, fecha, hora)
);

CREATE TABLE camiones.negacionesrequerimientos (
  idnegacion INT,
  descripcion VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idnegacion)
);

CREATE TABLE camiones.nextel_inventario (
  id_nextel_inventario INT NOT NULL AUTO_INCREMENT,
  modelo VARCHAR(255),
  cargador VARCHAR(255),
  condiciones VARCHAR(255),
  observaciones VARCHAR(255),
  idpersonal INT,
  PRIMARY KEY (id_nextel_inventario)
);

CREATE TABLE camiones.observacionesdesbloqueocalendario (
  idoperador INT,
  observaciones VARCHAR(255),
  fecha DATE,
  hora TIME,
  idpersonal INT,
  PRIMARY KEY (idoperador, fecha, hora)
);

CREATE TABLE camiones.observacionesfichaoperador (
  idregistro INT NOT NULL AUTO_INCREMENT,
  idoperador INT,
  idestatus INT,
  idpersonal INT,
  observaciones VARCHAR(255),
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idregistro)
);

CREATE TABLE camiones.oficina_zonacdp (
  idoficina VARCHAR(100),
  idzona INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idoficina, idzona)
);

CREATE TABLE camiones.oficina_zonacdp_historico (
  idoficina VARCHAR(100),
  idzona INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idoficina, fechamod, horamod)
);

CREATE TABLE camiones.oficinasauxiliar (
  idauxiliar INT,
  idoficina VARCHAR(100),
  idzonalogistica INT,
  orden INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  tiempomaximoreq INT,
  PRIMARY KEY (idoficina)
);

CREATE TABLE camiones.oficinassolicitanviajes (
  idoficina VARCHAR(100),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  correo VARCHAR(255),
  PRIMARY KEY (idoficina)
);

CREATE TABLE camiones.ofnacta (
  idoficina VARCHAR(100),
  cuenta VARCHAR(100),
  idoficinanuevo VARCHAR(255),
  PRIMARY KEY (idoficina, cuenta)
);

CREATE TABLE camiones.operadores (
  idpersonal INT,
  idusuario VARCHAR(255),
  nombre VARCHAR(255),
  unidad INT,
  status INT,
  fcartanopena DATE,
  cuenta INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idpersonal)
);

CREATE TABLE camiones.operadores_deudores (
  idoperador INT,
  saldoinicial DOUBLE,
  saldofinal DOUBLE,
  fechaultimoabono DATE,
  observaciones VARCHAR(255),
  PRIMARY KEY (idoperador)
);

CREATE TABLE camiones.operadores_deudores_folios (
  iddeudadetalle INT NOT NULL AUTO_INCREMENT,
  idoperador INT,
  clavefolio VARCHAR(255),
  idconcepto INT,
  fechacargo DATE,
  saldoinicial DOUBLE,
  saldofinal DOUBLE,
  fechaultimoabono DATE,
  observaciones VARCHAR(255),
  PRIMARY KEY (iddeudadetalle)
);

CREATE TABLE camiones.pagoderelaciones (
  numerorelacion INT,
  cuenta VARCHAR(255),
  poliza BIGINT,
  importe DOUBLE,
  referencia VARCHAR(255),
  idoficina VARCHAR(100),
  fecha DATE,
  hora TIME,
  idpersonal INT,
  idgasolinera INT,
  tipo INT,
  PRIMARY KEY (numerorelacion, idoficina, idgasolinera, tipo)
);

CREATE TABLE camiones.pagooperadores (
  idpagooperadores INT NOT NULL AUTO_INCREMENT,
  unidad INT,
  tipounidad INT,
  idoperador INT,
  idliquidacion INT,
  tablaliq VARCHAR(255),
  tipo INT,
  importetotalliq DOUBLE,
  importe DOUBLE,
  importeguiacaja DOUBLE,
  deducciones DOUBLE,
  estatus INT,
  formapago INT,
  idcuerpodep BIGINT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  idpersonalaut INT,
  fechaaut DATE,
  horaaut TIME,
  observaciones VARCHAR(255),
  idcuerpodep_60 BIGINT,
  idcuerpodep_incentivos BIGINT,
  subsidio DOUBLE,
  idcuerpodep_subsidio BIGINT,
  importe_incentivos DOUBLE,
  proceso_salario BIGINT,
  proceso_60 BIGINT,
  proceso_incentivos BIGINT,
  proceso_subsidio BIGINT,
  PRIMARY KEY (idpagooperadores)
);

CREATE TABLE camiones.pais (
  idpais INT,
  a2 VARCHAR(255),
  a3 VARCHAR(255),
  nombre VARCHAR(255),
  status INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idpais)
);

CREATE TABLE camiones.parametrocitapreliq (
  maxcita INT,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  PRIMARY KEY (fechamod, horamod, idpersonal)
);

CREATE TABLE camiones.parametros (
  idprograma INT,
  idparametro INT,
  nombre VARCHAR(255),
  valor VARCHAR(255),
  PRIMARY KEY (idprograma, idparametro)
);

CREATE TABLE camiones.parametrosestatus (
  idstatus INT,
  tipo INT,
  maxtiempoaceptable INT,
  maxtiempopermitido INT,
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  roldireccion INT,
  PRIMARY KEY (idstatus)
);

CREATE TABLE camiones.parametroslogistica (
  idparametro INT,
  nombre VARCHAR(255),
  valor VARCHAR(255),
  descripcion VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  PRIMARY KEY (idparametro)
);

CREATE TABLE camiones.parametroslogisticahistorico (
  idparametro INT,
  valorant VARCHAR(255),
  valornuevo VARCHAR(255),
  idpersonal INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idparametro, fecha, hora)
);

CREATE TABLE camiones.parametrosporvale (
  idparametro INT,
  id_gasto INT,
  valor VARCHAR(255),
  PRIMARY KEY (idparametro, id_gasto)
);

CREATE TABLE camiones.parametrosrendimiento (
  idparametro INT,
  nombre VARCHAR(255),
  valor INT,
  altapor INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idparametro)
);

CREATE TABLE camiones.parametrosvales (
  idparametro INT,
  nombre VARCHAR(255),
  idpersonal INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idparametro)
);

CREATE TABLE camiones.partes (
  idparte INT,
  tipo INT,
  nombre VARCHAR(255),
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idparte)
);

CREATE TABLE camiones.permisosgastos (
  id_gasto INT,
  nombre VARCHAR(255),
  genera VARCHAR(255),
  aplica VARCHAR(255),
  importemax DOUBLE,
  tipoimporte VARCHAR(255),
  tiempo VARCHAR(255),
  limite INT,
  cantidadlimite INT,
  tipo VARCHAR(255),
  estatus INT,
  importemaxb DOUBLE,
  visible INT,
  totalvales INT,
  gen_par INT,
  ocupaguia INT,
  reembolsable INT,
  PRIMARY KEY (id_gasto)
);

CREATE TABLE camiones.permisosoperadores (
  idpermisooperador INT NOT NULL AUTO_INCREMENT,
  idoperador INT,
  unidad INT,
  estatus INT,
  fechainicio DATE,
  horainicio TIME,
  fechafin DATE,
  horafin TIME,
  fecha DATE,
  hora TIME,
  motivo VARCHAR(255),
  observacionessolicitud VARCHAR(255),
  idpersonal INT,
  idoficina VARCHAR(255),
  idautorizo INT,
  fechaautorizo DATE,
  horaautorizo TIME,
  observacionesautorizacion VARCHAR(255),
  idpersonalcita INT,
  fechacita DATE,
  horacita TIME,
  idoficinacita VARCHAR(255),
  iddeptocita VARCHAR(255),
  cumplimiento INT,
  idsucursal VARCHAR(255),
  PRIMARY KEY (idpermisooperador)
);

CREATE TABLE camiones.pizarron (
  unidad INT,
  fecha DATE,
  hora TIME,
  idremolque INT,
  idremolquen INT,
  idstatus INT,
  idoficina VARCHAR(255),
  destino INT,
  ciudadorigen INT,
  idruta INT,
  idcliente INT,
  idproducto INT,
  idoperador INT,
  cita DATETIME,
  idpersonal INT,
  tipounidad INT,
  observaciones VARCHAR(255),
  horaalta TIME,
  idoficinacliente VARCHAR(255),
  PRIMARY KEY (unidad, tipounidad)
);

CREATE TABLE camiones.pizarronhistorico (
  unidad INT,
  fecha DATE,
  hora TIME,
  idremolque INT,
  idremolquen INT,
  idstatus INT,
  idoficina VARCHAR(255),
  destino INT,
  ciudadorigen INT,
  idruta INT,
  idcliente INT,
  idproducto INT,
  idoperador INT,
  cita DATETIME,
  idpersonal INT,
  tipounidad INT,
  observaciones VARCHAR(255),
  horaalta TIME,
  idoficinacliente VARCHAR(255),
  PRIMARY KEY (unidad, fecha, hora, tipounidad)
);

CREATE TABLE camiones.poliza_pagoguiacaja (
  idpagooperador INT,
  idliquidacion INT,
  economico VARCHAR(255),
  fecha DATE,
  hora TIME,
  idpersonal INT,
  PRIMARY KEY (idpagooperador, idliquidacion)
);

CREATE TABLE camiones.porcentaje_liquida_camioneta_reparto (
  idoficina VARCHAR(100),
  fechaaplicacion DATE,
  porcentajeaplicar DOUBLE,
  PRIMARY KEY (idoficina, fechaaplicacion)
);

CREATE TABLE camiones.posicionamientos (
  idposicionamiento INT NOT NULL AUTO_INCREMENT,
  idrequerimiento INT,
  orden INT,
  idoficina VARCHAR(255),
  estatus INT,
  fechacaptura DATE,
  horacaptura TIME,
  unidad INT,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  idviaje BIGINT,
  idoficinaviaje VARCHAR(255),
  idremolque INT,
  idciudad INT,
  PRIMARY KEY (idposicionamiento)
);

CREATE TABLE camiones.precio_diesel (
  idprecio_diesel INT,
  precio_referencia DOUBLE,
  precio_actual DOUBLE,
  rendimiento_trailer DOUBLE,
  rendimiento_torton DOUBLE,
  factor_trailer DOUBLE,
  factor_torton DOUBLE,
  porc_cpac DOUBLE,
  fecha_aplicacion DATE,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idprecio_diesel)
);

CREATE TABLE camiones.precio_diesel_b (
  idprecio_diesel_b INT,
  precio_referencia DOUBLE,
  precio_actual DOUBLE,
  rendimiento_trailer DOUBLE,
  rendimiento_torton DOUBLE,
  factor_trailer DOUBLE,
  factor_torton DOUBLE,
  porc_cpac DOUBLE,
  fecha_aplicacion DATE,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idprecio_diesel_b)
);

CREATE TABLE camiones.precio_dieseltc (
  idprecio_diesel_tarifacompletos INT,
  precio_actual DOUBLE,
  fecha DATE,
  hora TIME,
  idpersonal INT,
  rendimientotorton DOUBLE,
  rendimientotrailer DOUBLE,
  porcentajeadministracion DOUBLE,
  porcentajebonooperador DOUBLE,
  dieselcdp DOUBLE,
  PRIMARY KEY (idprecio_diesel_tarifacompletos)
);

CREATE TABLE camiones.precio_gasolina (
  idprecio_gasolina INT,
  precio_referencia DOUBLE,
  precio_actual DOUBLE,
  rendimiento_camioneta DOUBLE,
  factor_camioneta DOUBLE,
  porc_cpac DOUBLE,
  fecha_aplicacion DATE,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idprecio_gasolina)
);

CREATE TABLE camiones.preliq0121 (
  idpreliquidacion INT,
  unidad INT,
  noremolque INT,
  operador INT,
  clave_socio INT,
  fecha DATE,
  hora TIME,
  litros DOUBLE,
  kilometros DOUBLE,
  statustanques INT,
  ciudadpuesta INT,
  ciudadunidad INT,
  status INT,
  observaciones VARCHAR(255),
  idpersonal INT,
  fechafin DATE,
  horafin TIME,
  PRIMARY KEY (idpreliquidacion)
);

CREATE TABLE camiones.preliqsucursal (
  idpreliqsucursal BIGINT,
  unidad INT,
  tipounidad INT,
  idoperador INT,
  fechainicio DATETIME,
  fechafin DATETIME,
  liberacion INT,
  bitacora INT,
  ultimaliq DATE,
  dias INT,
  flete DOUBLE,
  kmts DOUBLE,
  estatus INT,
  observaciones VARCHAR(255),
  idpersonal INT,
  fechaentrada DATETIME,
  idturno INT,
  fechaturno DATETIME,
  idpersonaturno INT,
  viajeasignado INT,
  identrada BIGINT,
  PRIMARY KEY (idpreliqsucursal)
);

CREATE TABLE camiones.preliqsucursalcorpo (
  idpreliqsucursal INT,
  unidad INT,
  tipounidad INT,
  idoperador INT,
  fechainicio DATETIME,
  fechafin DATETIME,
  liberacion INT,
  bitacora INT,
  ultimaliq DATE,
  dias INT,
  flete DOUBLE,
  kmts DOUBLE,
  estatus INT,
  observaciones VARCHAR(255),
  idpersonal INT,
  fechaentrada DATETIME,
  idturno INT,
  fechaturno DATETIME,
  idpersonaturno INT,
  viajeasignado INT,
  identrada BIGINT,
  idsucursal VARCHAR(100),
  PRIMARY KEY (idpreliqsucursal, idsucursal)
);

CREATE TABLE camiones.preliquidaciones (
  idpreliquidacion INT,
  unidad INT,
  status INT,
  operador INT,
  fecha DATE,
  hora TIME,
  noliq INT,
  tabla VARCHAR(255),
  PRIMARY KEY (idpreliquidacion)
);

CREATE TABLE camiones.prevale_proceso (
  idvale VARCHAR(100),
  tothem VARCHAR(255),
  fechahora DATETIME,
  PRIMARY KEY (idvale)
);

CREATE TABLE camiones.prioridad_gasolineras (
  idprioridad_gasolineras INT NOT NULL AUTO_INCREMENT,
  idgasolinera INT,
  idoficina VARCHAR(255),
  prioridad VARCHAR(255),
  PRIMARY KEY (idprioridad_gasolineras)
);

CREATE TABLE camiones.productos (
  idproducto INT,
  nombre VARCHAR(255),
  fechaalta DATE,
  idpersonal INT,
  PRIMARY KEY (idproducto)
);

CREATE TABLE camiones.propuestalogistica (
  idbitacora BIGINT,
  venta DOUBLE,
  objetivo VARCHAR(255),
  beneficios VARCHAR(255),
  estatus INT,
  observacion VARCHAR(255),
  PRIMARY KEY (idbitacora)
);

CREATE TABLE camiones.puntos_intermedios (
  idpuntos_intermedios INT NOT NULL AUTO_INCREMENT,
  idruta INT,
  idorigen INT,
  iddestino INT,
  idpunto_intermedio VARCHAR(255),
  tipo INT,
  kilometros DOUBLE,
  prioridad INT,
  estatus INT,
  es_punto_logistico INT,
  PRIMARY KEY (idpuntos_intermedios)
);

CREATE TABLE camiones.quimicos (
  noeconomico INT,
  observaciones VARCHAR(255),
  status INT,
  idunidad INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  tipounidad INT,
  PRIMARY KEY (noeconomico)
);

CREATE TABLE camiones.rangoautorizacion (
  idrangoautorizacion BIGINT NOT NULL AUTO_INCREMENT,
  idrol BIGINT,
  valorminimo DOUBLE,
  valormaximo DOUBLE,
  automatico INT,
  estatus INT,
  fechaalta DATE,
  horaalta TIME,
  PRIMARY KEY (idrangoautorizacion)
);

CREATE TABLE camiones.recolecciones (
  idrecoleccion INT,
  idunidad INT,
  idtipounidad INT,
  destino VARCHAR(255),
  tipo_recoleccion INT,
  asignador INT,
  fecha DATE,
  hora TIME,
  idoficina VARCHAR(255),
  PRIMARY KEY (idrecoleccion, idunidad, idtipounidad, fecha)
);

CREATE TABLE camiones.reconocimiento_diesel (
  idliquidacion INT,
  tabla VARCHAR(100),
  idunidad INT,
  idtipounidad INT,
  deudasocio DOUBLE,
  litros DOUBLE,
  chequeoperador DOUBLE,
  chequesocio DOUBLE,
  idvale_operador VARCHAR(255),
  idvale_socio VARCHAR(255),
  estatus INT,
  observaciones VARCHAR(255),
  idautorizo INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idliquidacion, tabla)
);

CREATE TABLE camiones.relacion_unidad (
  idunidad INT,
  idtipounidad INT,
  noeconomico_ant VARCHAR(255),
  noeconomico_nue VARCHAR(255),
  estatus INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idunidad, idtipounidad)
);

CREATE TABLE camiones.relacion_unidadrenovacion (
  noeconomico_act VARCHAR(100),
  noeconomico_orig VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (noeconomico_act)
);

CREATE TABLE camiones.relacionesdevales (
  numerorelacion INT,
  idoficina VARCHAR(100),
  fecha DATE,
  hora TIME,
  idpersonal INT,
  idgasolinera INT,
  PRIMARY KEY (numerorelacion, idoficina, idgasolinera)
);

CREATE TABLE camiones.remolques (
  idremolque INT,
  noserie VARCHAR(255),
  placas VARCHAR(255),
  modelo INT,
  marca VARCHAR(255),
  pies DOUBLE,
  ejes INT,
  suspencion INT,
  clave_socio INT,
  unidad INT,
  status INT,
  foto VARCHAR(255),
  fefoto DATE,
  noeconomico INT,
  preciocompra DOUBLE,
  fechacompra DATE,
  kilometraje DOUBLE,
  fechakilo DATE,
  idpersonal INT,
  placasame VARCHAR(255),
  peso DOUBLE,
  capacidad DOUBLE,
  altointerior DOUBLE,
  ancho DOUBLE,
  idproveedor VARCHAR(255),
  cotizacion DOUBLE,
  estado INT,
  frenos VARCHAR(255),
  piso VARCHAR(255),
  fexpplaca DATE,
  fexpplacaame DATE,
  fianza DOUBLE,
  fexpfianza DATE,
  obsefianza VARCHAR(255),
  fianzaame DOUBLE,
  fexpfianzaame DATE,
  obsefianzaame VARCHAR(255),
  tiempoplaca INT,
  tiempoplacaame INT,
  tiempofianza INT,
  tiempofianzaame INT,
  modeloserie VARCHAR(255),
  nopedimento VARCHAR(255),
  pedorigen VARCHAR(255),
  fechapedimento DATE,
  puerta INT,
  idtipocarga INT,
  idtiporemolque INT,
  ventilas INT,
  noecoant INT,
  costosociedad DOUBLE,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idremolque)
);

CREATE TABLE camiones.remolquesdedicados (
  idremolquesdedicados INT NOT NULL AUTO_INCREMENT,
  idremolque INT,
  idoficina VARCHAR(255),
  observaciones VARCHAR(255),
  fecharegistro DATE,
  horaregistro TIME,
  idcatalogoestatusunidades INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idremolquesdedicados)
);

CREATE TABLE camiones.remolquesdedicados_historico (
  idremolquesdedicadoshistorico INT NOT NULL AUTO_INCREMENT,
  idremolquesdedicados INT,
  idremolque INT,
  idoficina VARCHAR(255),
  observaciones VARCHAR(255),
  fecharegistro DATE,
  horaregistro TIME,
  dias INT,
  totaldias INT,
  idcatalogoestatusunidades INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idremolquesdedicadoshistorico)
);

CREATE TABLE camiones.rendimiento_esquema (
  idrendimiento INT NOT NULL AUTO_INCREMENT,
  idesquema INT,
  tipounidad INT,
  rendimiento DOUBLE,
  idinhouse INT,
  estatus INT,
  idpersonalalta INT,
  fechaalta DATE,
  horaalta TIME,
  idpersonalmod INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idrendimiento)
);

CREATE TABLE camiones.rendimiento_esquema_urea (
  idrendimiento INT NOT NULL AUTO_INCREMENT,
  idesquema INT,
  tipounidad INT,
  rendimiento DOUBLE,
  idinhouse INT,
  estatus INT,
  idpersonalalta INT,
  fechaalta DATE,
  horaalta TIME,
  idpersonalmod INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idrendimiento)
);

CREATE TABLE camiones.rendimiento_esquemahistorico (
  idhistorico INT NOT NULL AUTO_INCREMENT,
  idrendimiento INT,
  idesquema INT,
  tipounidad INT,
  rendimiento DOUBLE,
  idinhouse INT,
  estatus INT,
  idpersonalalta INT,
  fechaalta DATE,
  horaalta TIME,
  idpersonalmod INT,
  fechamod DATE,
  horamod TIME,
  fecha_historico DATE,
  hora_historico TIME,
  ip_instruccion VARCHAR(255),
  tipomovimiento INT,
  PRIMARY KEY (idhistorico)
);

CREATE TABLE camiones.reqrequerimientosespeciales (
  idrequerimientoesp INT,
  idrequerimiento INT,
  PRIMARY KEY (idrequerimientoesp, idrequerimiento)
);

CREATE TABLE camiones.requerimiento_tipounidad (
  idrequerimiento_u INT NOT NULL AUTO_INCREMENT,
  idrequerimiento INT,
  idtipounidad INT,
  nombre_unidad VARCHAR(255),
  PRIMARY KEY (idrequerimiento_u)
);

CREATE TABLE camiones.requerimientos (
  idrequerimiento INT NOT NULL AUTO_INCREMENT,
  folio VARCHAR(255),
  idoficina VARCHAR(255),
  estatus INT,
  idcatalogo_viajes INT,
  fechacita DATE,
  horacita TIME,
  idtipounidad INT,
  idciudaddestino INT,
  lugarcarga INT,
  idcliente INT,
  idoficinacliente VARCHAR(255),
  flete DOUBLE,
  observaciones VARCHAR(255),
  fechacaptura DATE,
  horacaptura TIME,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  tiporequerimiento INT,
  cantidad INT,
  idauxiliar INT,
  fecharequerido DATE,
  horarequerido TIME,
  consecmultiple INT,
  idnegacion INT,
  tonelaje DOUBLE,
  idproducto INT,
  cancelacioncliente INT,
  prorroga INT,
  idviajereal BIGINT,
  idoficinaviajereal VARCHAR(255),
  PRIMARY KEY (idrequerimiento)
);

CREATE TABLE camiones.requerimientos_quimicos (
  id_requerimientos_quimicos INT NOT NULL AUTO_INCREMENT,
  idrequerimiento INT,
  PRIMARY KEY (id_requerimientos_quimicos)
);

CREATE TABLE camiones.requerimientosespeciales (
  idrequerimientoesp INT NOT NULL AUTO_INCREMENT,
  descripcion VARCHAR(255),
  estatus INT,
  fecha DATE,
  hora TIME,
  idpersonal INT,
  PRIMARY KEY (idrequerimientoesp)
);

CREATE TABLE camiones.responsables_siniestro_unidad (
  idresponsable_siniestro_unidad INT,
  nombre_responsable VARCHAR(255),
  estatus INT,
  idpersonalmod INT,
  fechahoramod DATETIME,
  PRIMARY KEY (idresponsable_siniestro_unidad)
);

CREATE TABLE camiones.resumenliquida (
  idliquidacion INT,
  anio INT,
  fecha DATE,
  dias INT,
  unidad INT,
  idoperador INT,
  idliquidador INT,
  idsocio INT,
  mcarga DOUBLE,
  mdescarga DOUBLE,
  flete DOUBLE,
  iva_flete DOUBLE,
  recman DOUBLE,
  iva_recman DOUBLE,
  porcentaje DOUBLE,
  iva_porcentaje DOUBLE,
  seguro DOUBLE,
  iva_seguro DOUBLE,
  toneladas DOUBLE,
  gast_prop DOUBLE,
  gast_ofic DOUBLE,
  litros DOUBLE,
  km DOUBLE,
  imss DOUBLE,
  isr DOUBLE,
  gastossiniva DOUBLE,
  noeconomico VARCHAR(255),
  cdp DOUBLE,
  PRIMARY KEY (idliquidacion, anio)
);

CREATE TABLE camiones.revisiones (
  idrevision BIGINT NOT NULL AUTO_INCREMENT,
  idajuste INT,
  idformulario BIGINT,
  fechaalta DATE,
  horaalta TIME,
  PRIMARY KEY (idrevision)
);

CREATE TABLE camiones.revisionficha_liquidacion (
  idpersonal INT,
  id_ficha INT,
  PRIMARY KEY (idpersonal, id_ficha)
);

CREATE TABLE camiones.revisionvalesdiesel (
  idpreliquidacion INT,
  idvale VARCHAR(100),
  idgasto INT,
  idoperador INT,
  fecha DATE,
  tipovale VARCHAR(255),
  cantidad DOUBLE,
  factura DOUBLE,
  litros DOUBLE,
  promedio DOUBLE,
  diez DOUBLE,
  PRIMARY KEY (idpreliquidacion, idvale)
);

CREATE TABLE camiones.rol_remolques_corporativo (
  idrol_diario INT,
  idremolque INT,
  noeconomicoremolque VARCHAR(255),
  estatusremolque INT,
  idestadoremolque INT,
  unidad INT,
  noeconomicounidad VARCHAR(255),
  idtipounidad INT,
  movimientoactual INT,
  observaciones VARCHAR(255),
  fechaentrada DATE,
  horaentrada TIME,
  idoficinaorigen INT,
  idoficinadestino INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idrol_diario)
);

CREATE TABLE camiones.rol_remolques_corporativo_historico (
  idrol_remolquescorporativo_historico INT NOT NULL AUTO_INCREMENT,
  idrol_diario INT,
  idremolque INT,
  noeconomicoremolque VARCHAR(255),
  ultimomovimiento INT,
  unidad INT,
  noeconomicounidad VARCHAR(255),
  idtipounidad INT,
  estatusremolque INT,
  idestadoremolque INT,
  observaciones VARCHAR(255),
  horaentrada TIME,
  fechaentrada DATE,
  horasalida TIME,
  fechasalida DATE,
  dias INT,
  diastotal INT,
  horacambio TIME,
  fechacambio DATE,
  idoficinaorigen INT,
  idoficinadestino INT,
  idpersonal INT,
  fechahoramod DATETIME,
  PRIMARY KEY (idrol_remolquescorporativo_historico)
);

CREATE TABLE camiones.rol_unidades_hist_taller (
  idrol_historico INT NOT NULL AUTO_INCREMENT,
  idrol_diario INT,
  ultimomovimiento INT,
  unidad INT,
  noeconomicounidad VARCHAR(255),
  modelo INT,
  idtipounidad INT,
  idestatus_unidades INT,
  estatusunidad INT,
  idremolque INT,
  noeconomicoremolque VARCHAR(255),
  idestatus_remolque INT,
  iddolly INT,
  noeconomicodolly VARCHAR(255),
  sello VARCHAR(255),
  candado INT,
  observaciones VARCHAR(255),
  horacambio TIME,
  idpersonal INT,
  fechahoramod DATETIME,
  fechaentrada DATE,
  horaentrada TIME,
  fechasalida DATE,
  horasalida TIME,
  dias INT,
  diastotal INT,
  fechacambio DATE,
  PRIMARY KEY (idrol_historico)
);

CREATE TABLE camiones.rol_unidades_taller (
  idrol_diario INT NOT NULL AUTO_INCREMENT,
  movimientoactual INT,
  unidad INT,
  noeconomicounidad VARCHAR(255),
  modelo INT,
  idtipounidad INT,
  idestatus_unidades INT,
  estatusunidad INT,
  idremolque INT,
  noeconomicoremolque INT,
  idestatus_remolque INT,
  iddolly INT,
  noeconomicodolly VARCHAR(255),
  sello VARCHAR(255),
  candado INT,
  observaciones VARCHAR(255),
  fechaentrada DATE,
  horaentrada TIME,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idrol_diario)
);

CREATE TABLE camiones.rolactual (
  unidad INT,
  idremolque INT,
  idremolquen INT,
  idstatus INT,
  fecha DATE,
  hora TIME,
  idoficina VARCHAR(255),
  destino INT,
  ciudadorigen INT,
  idruta INT,
  idcliente INT,
  idproducto INT,
  idoperador INT,
  cita DATETIME,
  tipounidad INT,
  idoficinacliente VARCHAR(255),
  PRIMARY KEY (unidad, tipounidad)
);

CREATE TABLE camiones.salidas2 (
  idsalida BIGINT NOT NULL AUTO_INCREMENT,
  identrada BIGINT,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  idestatus INT,
  idoficinadestino VARCHAR(255),
  claveautoriza VARCHAR(255),
  remolque VARCHAR(255),
  noeconomico INT,
  tipounidad INT,
  idviaje BIGINT,
  idoficinaviaje VARCHAR(255),
  pendienteestatus INT,
  idoficinaorigen VARCHAR(255),
  tipodestino INT,
  tipoviaje INT,
  idestatuspizarron INT,
  candado VARCHAR(255),
  PRIMARY KEY (idsalida, identrada)
);

CREATE TABLE camiones.salidashistorico (
  idsalidahistorico BIGINT NOT NULL AUTO_INCREMENT,
  idsalida BIGINT,
  identrada BIGINT,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  idestatus INT,
  idoficinadestino VARCHAR(255),
  claveautoriza VARCHAR(255),
  remolque VARCHAR(255),
  noeconomico INT,
  tipounidad INT,
  identradahistorico BIGINT,
  idviaje BIGINT,
  idoficinaviaje VARCHAR(255),
  pendienteestatus INT,
  idoficinaorigen VARCHAR(255),
  tipodestino INT,
  tipoviaje INT,
  idestatuspizarron INT,
  candado VARCHAR(255),
  PRIMARY KEY (idsalidahistorico, identradahistorico)
);

CREATE TABLE camiones.segconvoy (
  idsegconvoy INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  PRIMARY KEY (idsegconvoy)
);

CREATE TABLE camiones.segentrega (
  identrega INT NOT NULL AUTO_INCREMENT,
  idseguimiento INT,
  direccion VARCHAR(255),
  fecha DATETIME,
  mercancia VARCHAR(255),
  PRIMARY KEY (identrega)
);

CREATE TABLE camiones.segobservaciones (
  idobservacion INT NOT NULL AUTO_INCREMENT,
  idseguimiento INT,
  fecha DATETIME,
  observacion VARCHAR(255),
  idpersonal INT,
  importancia INT,
  idestatus INT,
  postergaciones INT,
  PRIMARY KEY (idobservacion, idseguimiento, idestatus)
);

CREATE TABLE camiones.seguimiento (
  idseguimiento INT NOT NULL AUTO_INCREMENT,
  idoficina VARCHAR(255),
  idunidad INT,
  idcliente INT,
  idoperador INT,
  idviaje VARCHAR(255),
  idremolque INT,
  origen VARCHAR(255),
  destino VARCHAR(255),
  fecharealizacion DATETIME,
  fechaprogramada DATETIME,
  estatus INT,
  tipoviaje VARCHAR(255),
  motivocancelacion VARCHAR(255),
  idpersonal INT,
  idoficinacliente VARCHAR(255),
  idsegconvoy INT,
  observaciones VARCHAR(255),
  telefono_operador VARCHAR(255),
  clvamago VARCHAR(255),
  sarm INT,
  fechaobs DATETIME,
  fechapost DATETIME,
  postergaciones INT,
  PRIMARY KEY (idseguimiento)
);

CREATE TABLE camiones.seguros_por_cobrar (
  idseguroporcobrar INT,
  idunidad INT,
  tipounidad INT,
  noeconomico VARCHAR(255),
  numerosiniestro VARCHAR(255),
  fecha_siniestro DATE,
  idaseguradora INT,
  fecha_recibevolantegestoria DATE,
  fecha_recibeunidadtallerext DATE,
  fecha_entregacotizaciontallerext DATE,
  fecha_entregaunidadtallerext DATE,
  costo_taller DOUBLE,
  costo_real DOUBLE,
  importe_pagado_aseguradora DOUBLE,
  fecha_pago DATE,
  fecha_fin_dias_transcurridos DATE,
  observaciones VARCHAR(255),
  estatus INT,
  idpersonal INT,
  PRIMARY KEY (idseguroporcobrar)
);

CREATE TABLE camiones.semaforizacion_rolremolques (
  idestadoremolque INT,
  estatusremolque INT,
  diasinicio INT,
  diasfin INT,
  semaforo VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idestadoremolque, estatusremolque, diasinicio, diasfin)
);

CREATE TABLE camiones.siniestro_unidad_solicitud_comprobacion_gastos_personal (
  idsolicitud_comprobacion INT,
  idsiniestro_unidad INT,
  PRIMARY KEY (idsolicitud_comprobacion, idsiniestro_unidad)
);

CREATE TABLE camiones.socios (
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

CREATE TABLE camiones.sociosdelgrupo (
  idsociogrupo INT,
  idgrupo INT,
  clave_socio INT,
  PRIMARY KEY (idsociogrupo, idgrupo, clave_socio)
);

CREATE TABLE camiones.solicitudautorizacion (
  idsolicitudautorizacion BIGINT NOT NULL AUTO_INCREMENT,
  idrevision BIGINT,
  idautorizacion BIGINT,
  idpersonalsolicita VARCHAR(255),
  porcentajesugerido DOUBLE,
  estatus INT,
  fechaalta DATE,
  horaalta TIME,
  PRIMARY KEY (idsolicitudautorizacion)
);

CREATE TABLE camiones.solicitudviaje (
  idsolicitud BIGINT,
  idunidad INT,
  idtipounidad INT,
  idtiporecoleccion INT,
  observaciones VARCHAR(255),
  tipoviaje INT,
  estatus INT,
  fechasolicitud DATE,
  personasolicita INT,
  oficinasolicita VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idsolicitud, idunidad, idtipounidad, fechasolicitud)
);

CREATE TABLE camiones.subsidio_operador (
  idliquidacion INT,
  tabla VARCHAR(100),
  noeconomico VARCHAR(255),
  clasificacion INT,
  idoperador INT,
  fecha_alta_operador DATE,
  diasliq INT,
  fecha_liquidacion DATE,
  rendimiento DOUBLE,
  incentivo DOUBLE,
  gratificacion DOUBLE,
  sueldo DOUBLE,
  subsidio DOUBLE,
  kmts DOUBLE,
  estatus INT,
  fechamod DATE,
  horamod TIME,
  subsidiocalculado DOUBLE,
  curso INT,
  PRIMARY KEY (idliquidacion, tabla)
);

CREATE TABLE camiones.subsidio_operador_evaluacion (
  idliquidacion INT,
  tabla VARCHAR(100),
  idparametro INT,
  evaluacion INT,
  observacion VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idliquidacion, tabla, idparametro)
);

CREATE TABLE camiones.subsidio_operador_evaluacion_historico (
  idsubcidio_operador_evaluacion INT,
  idliquidacion INT,
  idparametro INT,
  evaluacion_parametro INT,
  idpersonal_modifica INT,
  fechamodifica DATETIME,
  motivomodifica VARCHAR(255),
  PRIMARY KEY (idsubcidio_operador_evaluacion)
);

CREATE TABLE camiones.subsidio_parametro_evaluacion (
  idparametro INT,
  descripcion_parametro VARCHAR(255),
  estatus INT,
  iddepto VARCHAR(255),
  PRIMARY KEY (idparametro)
);

CREATE TABLE camiones.subzonainfluencia (
  idsubzona INT,
  idzona INT,
  deptocapturo INT,
  nombre VARCHAR(255),
  descripcion VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idsubzona)
);

CREATE TABLE camiones.sucursales_gestoria (
  idsucursal_gestoria INT,
  nombre_sucursal VARCHAR(255),
  abreviacion_sucursal VARCHAR(255),
  idpersonalmod INT,
  fechamod DATE,
  horamod TIME,
  estatus INT,
  PRIMARY KEY (idsucursal_gestoria)
);

CREATE TABLE camiones.talones_siniestro_unidad (
  idsiniestro_unidad INT,
  cla_talon VARCHAR(100),
  estatus INT,
  idpersonal INT,
  fechahoramod DATETIME,
  PRIMARY KEY (idsiniestro_unidad, cla_talon)
);

CREATE TABLE camiones.tarifa_completos (
  idtarifacompletos INT NOT NULL AUTO_INCREMENT,
  idorigen1 INT,
  iddestino1 INT,
  idorigen2 INT,
  iddestino2 INT,
  idpuntoregreso INT,
  descripcionruto VARCHAR(255),
  idtipounidad INT,
  preciodiesel DOUBLE,
  rendimientounidad DOUBLE,
  idconfiguracion INT,
  idtipotarifa INT,
  idtarifaautorizar INT,
  idestatus INT,
  idtarifaida INT,
  idtarifaregreso INT,
  idtarifaredondo INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  motivonoautorizado VARCHAR(255),
  modificartarifaregreso INT,
  PRIMARY KEY (idtarifacompletos)
);

CREATE TABLE camiones.tarifa_ida (
  idtarifaida INT NOT NULL AUTO_INCREMENT,
  administracion DOUBLE,
  bonooperador DOUBLE,
  operador DOUBLE,
  ingresosocio DOUBLE,
  combustibleanterior DOUBLE,
  combustibleactual DOUBLE,
  litros DOUBLE,
  porcentajecdp DOUBLE,
  importecdp DOUBLE,
  totalgastos DOUBLE,
  cuotaxkm DOUBLE,
  utilidadxkm DOUBLE,
  kms DOUBLE,
  casetas DOUBLE,
  tarifapropuesta DOUBLE,
  PRIMARY KEY (idtarifaida)
);

CREATE TABLE camiones.tarifa_redondo (
  idtarifaredondo INT NOT NULL AUTO_INCREMENT,
  administracion DOUBLE,
  bonooperador DOUBLE,
  operador DOUBLE,
  ingresosocio DOUBLE,
  combustibleanterior DOUBLE,
  combustibleactual DOUBLE,
  litros DOUBLE,
  porcentajecdp DOUBLE,
  importecdp DOUBLE,
  totalgastos DOUBLE,
  cuotaxkm DOUBLE,
  utilidadxkm DOUBLE,
  kms DOUBLE,
  casetas DOUBLE,
  tarifapropuesta DOUBLE,
  PRIMARY KEY (idtarifaredondo)
);

CREATE TABLE camiones.tarifa_regreso (
  idtarifaregreso INT NOT NULL AUTO_INCREMENT,
  administracion DOUBLE,
  bonooperador DOUBLE,
  operador DOUBLE,
  ingresosocio DOUBLE,
  combustibleanterior DOUBLE,
  combustibleactual DOUBLE,
  litros DOUBLE,
  porcentajecdp DOUBLE,
  importecdp DOUBLE,
  totalgastos DOUBLE,
  cuotaxkm DOUBLE,
  utilidadxkm DOUBLE,
  kms DOUBLE,
  casetas DOUBLE,
  tarifapropuesta DOUBLE,
  PRIMARY KEY (idtarifaregreso)
);

CREATE TABLE camiones.tipo_destino (
  idtipodestino INT,
  tipodestino VARCHAR(255),
  kilometraje DOUBLE,
  idestatus INT,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  PRIMARY KEY (idtipodestino)
);

CREATE TABLE camiones.tipocaseta (
  idtipocaseta INT,
  nombre VARCHAR(255),
  idparent INT,
  PRIMARY KEY (idtipocaseta)
);

CREATE TABLE camiones.tipogasto (
  idgasto INT,
  idtipogasto VARCHAR(255),
  nombre VARCHAR(255),
  fecha DATE,
  guia INT,
  veces INT,
  aplicaa INT,
  idpersonal INT,
  estatus INT,
  visible INT,
  captura INT,
  PRIMARY KEY (idgasto)
);

CREATE TABLE camiones.tipopago (
  idtipopago INT,
  nombre VARCHAR(255),
  referencia INT,
  fecha DATE,
  idpersonal INT,
  PRIMARY KEY (idtipopago)
);

CREATE TABLE camiones.tipounidad (
  idtipounidad INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  equivalenciareparto INT,
  idpersonal INT,
  fechamod DATETIME,
  horamod TIME,
  rendimiento DOUBLE,
  rendimientomensual DOUBLE,
  PRIMARY KEY (idtipounidad)
);

CREATE TABLE camiones.tipounidad_transp_portuarias (
  idtipounidad_transp_portuarias INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idtipounidad_transp_portuarias)
);

CREATE TABLE camiones.totalestimbradoliquida (
  idliquidacion INT,
  tabla VARCHAR(100),
  sueldoneto DOUBLE,
  importecheque DOUBLE,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idliquidacion, tabla)
);

CREATE TABLE camiones.tramos (
  idtramo INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  descuento DOUBLE,
  fechaap DATE,
  cuenta VARCHAR(255),
  fechaalta DATE,
  horaalta TIME,
  altapor INT,
  estatus INT,
  aplicaen INT,
  PRIMARY KEY (idtramo)
);

CREATE TABLE camiones.ubicacionremolques (
  idremolque INT,
  unidad INT,
  idoficina VARCHAR(255),
  idestatusremolque INT,
  ubicacion VARCHAR(255),
  idcliente INT,
  idoficinacliente VARCHAR(255),
  fechaentrada DATE,
  horaentrada TIME,
  PRIMARY KEY (idremolque)
);

CREATE TABLE camiones.unidades (
  idunidad INT,
  unidad INT,
  tipounidad INT,
  noeconomico VARCHAR(255),
  socio INT,
  modelo VARCHAR(255),
  idmarca INT,
  serie VARCHAR(255),
  placas VARCHAR(255),
  serie_motor VARCHAR(255),
  fechacompra DATE,
  fechakmts DATE,
  kmts DOUBLE,
  idoperador INT,
  estatus INT,
  idclase INT,
  idpersonal INT,
  idoficina VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idunidad)
);

CREATE TABLE camiones.unidades_dedicadas (
  idunidad INT,
  tipounidad INT,
  noeconomico VARCHAR(255),
  status INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  dia_asignacion INT,
  PRIMARY KEY (idunidad)
);

CREATE TABLE camiones.unidades_dobleoper (
  noeconomico VARCHAR(100),
  idtipounidad INT,
  idoperador1 INT,
  idoperador2 INT,
  idsiguienteoperador INT,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  idoficina VARCHAR(255),
  PRIMARY KEY (noeconomico, idtipounidad)
);

CREATE TABLE camiones.unidades_dobleoper_historico (
  idhistorico INT NOT NULL AUTO_INCREMENT,
  noeconomico VARCHAR(255),
  idtipounidad INT,
  idoperador1 INT,
  idoperador2 INT,
  idsiguienteoperador INT,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  PRIMARY KEY (idhistorico)
);

CREATE TABLE camiones.unidades_ficticias (
  idunidad INT,
  idtipounidad INT,
  idtipounidad_uso INT,
  PRIMARY KEY (idunidad, idtipounidad)
);

CREATE TABLE camiones.unidades_mensajeria (
  idunidad INT,
  tipounidad INT,
  idoficina VARCHAR(100),
  fechaalta DATE,
  horaalta TIME,
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idunidad, tipounidad, idoficina)
);

CREATE TABLE camiones.unidades_urea (
  unidad INT,
  noeconomico VARCHAR(100),
  capacidad_tanque DOUBLE,
  credito DOUBLE,
  estatus INT,
  fechamod DATE,
  horamod TIME,
  creditoex DOUBLE,
  PRIMARY KEY (unidad, noeconomico)
);

CREATE TABLE camiones.unidadesdesplazamiento (
  idrequerimiento INT,
  idposicionamiento INT,
  unidad INT,
  idviaje BIGINT,
  idoficinaviaje VARCHAR(255),
  idremolque INT,
  PRIMARY KEY (idrequerimiento, idposicionamiento, unidad)
);

CREATE TABLE camiones.unidadesgastosespeciales (
  noeconomico VARCHAR(100),
  idtipounidad INT,
  idgasto INT,
  idcliente INT,
  idoficinacliente VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (noeconomico, idtipounidad, idgasto)
);

CREATE TABLE camiones.unidadessir (
  idunidad INT,
  tipounidad INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idunidad, tipounidad)
);

CREATE TABLE camiones.unidadesureahistorico (
  idunidad INT,
  idviaje INT,
  idoficinaviaje VARCHAR(100),
  creditou DOUBLE,
  excedenteu DOUBLE,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idunidad, idviaje, idoficinaviaje, fechamod, horamod)
);

CREATE TABLE camiones.unidadgasto (
  gasto_id INT,
  tipounidad_id INT,
  importemax DOUBLE,
  tipoimporte VARCHAR(255),
  tiempo VARCHAR(255),
  limite INT,
  climite INT,
  tipo VARCHAR(255),
  estatus INT,
  totalvales INT,
  PRIMARY KEY (gasto_id, tipounidad_id)
);

CREATE TABLE camiones.unidadpreliquidacion (
  unidad INT,
  tipounidad INT,
  fechaultimaliq DATE,
  flete DOUBLE,
  kilometraje DOUBLE,
  identrada INT,
  PRIMARY KEY (unidad, tipounidad)
);

CREATE TABLE camiones.uniformeoperador (
  idoperador INT,
  monto DOUBLE,
  abono DOUBLE,
  entregado INT,
  idvale VARCHAR(255),
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idoperador)
);

CREATE TABLE camiones.usuariosgrupo (
  idusgrupo INT,
  idgrupo INT,
  idpersonal INT,
  permisos INT,
  PRIMARY KEY (idusgrupo, idgrupo, idpersonal)
);

CREATE TABLE camiones.vale_maniobras (
  idvale_maniobras INT NOT NULL AUTO_INCREMENT,
  idcatmaniobra INT,
  clavefolio VARCHAR(255),
  noeconomico VARCHAR(255),
  cla_talon VARCHAR(255),
  no_guia VARCHAR(255),
  tipomaniobra INT,
  idgasto INT,
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idvale_maniobras)
);

CREATE TABLE camiones.valediesel (
  idvalediesel INT NOT NULL AUTO_INCREMENT,
  idvale VARCHAR(255),
  cantidadrecibida DOUBLE,
  tothem VARCHAR(255),
  folio INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idvalediesel)
);

CREATE TABLE camiones.valegas0121 (
  idvale VARCHAR(100),
  idgasolinera INT,
  litros DOUBLE,
  litrosdes DOUBLE,
  fechacaduca DATE,
  horacaduca TIME,
  idpersonal INT,
  fechaalta DATE,
  horaalta TIME,
  status INT,
  novale INT,
  idrelacion INT,
  holograma VARCHAR(255),
  PRIMARY KEY (idvale, idgasolinera)
);

CREATE TABLE camiones.valegas_respaldo (
  idvale VARCHAR(100),
  idgasolinera INT,
  litros DOUBLE,
  litrosdes DOUBLE,
  fechacaduca DATE,
  horacaduca TIME,
  idpersonal INT,
  fechaalta DATE,
  horaalta TIME,
  status INT,
  novale INT,
  idrelacion INT,
  holograma VARCHAR(255),
  PRIMARY KEY (idvale, idgasolinera)
);

CREATE TABLE camiones.valeinterplaza (
  idviaje BIGINT,
  idoficinaviaje VARCHAR(100),
  estatusviaje INT,
  idunidad INT,
  idtipounidad INT,
  idruta INT,
  idoficinatermino VARCHAR(255),
  idoficinadestino VARCHAR(255),
  fechasalida_ft DATE,
  horasalida_ft TIME,
  fechallegada_ft DATE,
  horallegada_ft TIME,
  fechasalida_real DATE,
  horasalida_real TIME,
  fechallegada_real DATE,
  horallegada_real TIME,
  aplicavale INT,
  aplicagratificacion INT,
  cancelado_automatico INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  fechallegada_oper DATE,
  horallegada_oper TIME,
  idoficinaorigen VARCHAR(255),
  idoperador INT,
  idmotivo INT,
  idvale VARCHAR(255),
  PRIMARY KEY (idviaje, idoficinaviaje)
);

CREATE TABLE camiones.vales (
  idvale VARCHAR(100),
  idgasto INT,
  unidad INT,
  status INT,
  tabla VARCHAR(255),
  noguia VARCHAR(255),
  preliq INT,
  aniopreliq INT,
  noliq INT,
  anioliq INT,
  cantidad DOUBLE,
  cantidadrecibida DOUBLE,
  cantidadrecibidag DOUBLE,
  nofact INT,
  fechafac DATE,
  idpoliza INT,
  holograma VARCHAR(255),
  folioviaje VARCHAR(255),
  PRIMARY KEY (idvale)
);

CREATE TABLE camiones.vales0121 (
  idvale VARCHAR(100),
  idgasto INT,
  unidad INT,
  idoperador INT,
  idremolque INT,
  idorigen INT,
  iddestino INT,
  noguia VARCHAR(255),
  idoficina VARCHAR(255),
  fecha DATE,
  hora TIME,
  idautoriza INT,
  cantidad DOUBLE,
  cantidadrecibida DOUBLE,
  cantidadrecibidag DOUBLE,
  conversion DOUBLE,
  especie INT,
  idtipopago INT,
  referencia VARCHAR(255),
  status INT,
  observaciones VARCHAR(255),
  impresiones INT,
  nopreliq INT,
  fepreliq INT,
  perpreliq INT,
  aniopreliq INT,
  noliq INT,
  fenoliq INT,
  pernoliq INT,
  anionoliq INT,
  folioviaje VARCHAR(255),
  PRIMARY KEY (idvale)
);

CREATE TABLE camiones.vales_admon_unidades (
  idvale_admon_unidades INT NOT NULL AUTO_INCREMENT,
  idgasto INT,
  estatus INT,
  cuenta VARCHAR(255),
  tipo_movimiento INT,
  datom_cuentam INT,
  tipodatomaestro INT,
  centro_costo VARCHAR(255),
  centro_beneficio VARCHAR(255),
  cme INT,
  fechamod DATE,
  PRIMARY KEY (idvale_admon_unidades)
);

CREATE TABLE camiones.vales_ajustados (
  idvale VARCHAR(100),
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idvale)
);

CREATE TABLE camiones.vales_desligados (
  idvale VARCHAR(100),
  idpreliq INT,
  fecha DATE,
  hora TIME,
  ip VARCHAR(255),
  PRIMARY KEY (idvale, idpreliq)
);

CREATE TABLE camiones.vales_especiales (
  idvale VARCHAR(100),
  idautoriza INT,
  idoficinaimprime VARCHAR(255),
  fecha DATE,
  hora TIME,
  estatus VARCHAR(255),
  PRIMARY KEY (idvale)
);

CREATE TABLE camiones.vales_historico (
  idvale VARCHAR(100),
  idgasto INT,
  unidad INT,
  status INT,
  tabla VARCHAR(255),
  noguia VARCHAR(255),
  preliq INT,
  aniopreliq INT,
  noliq INT,
  anioliq INT,
  cantidad DOUBLE,
  cantidadrecibida DOUBLE,
  cantidadrecibidag DOUBLE,
  nofact INT,
  fechafac DATE,
  idpoliza INT,
  holograma VARCHAR(255),
  folioviaje VARCHAR(255),
  fechaalta DATE,
  horaalta TIME,
  PRIMARY KEY (idvale)
);

CREATE TABLE camiones.valesliq0121 (
  idliquidacion INT,
  idvale VARCHAR(100),
  concepto VARCHAR(255),
  importe DOUBLE,
  tipo INT,
  PRIMARY KEY (idliquidacion, idvale)
);

CREATE TABLE camiones.valesporrelacion (
  numerorelacion INT,
  idvale VARCHAR(100),
  indice INT,
  clave VARCHAR(255),
  idoficina VARCHAR(255),
  gasolinarecibida DOUBLE,
  efectivorecibido DOUBLE,
  facturagasolinera VARCHAR(255),
  idgasolinera INT,
  PRIMARY KEY (numerorelacion, idvale, idgasolinera)
);

CREATE TABLE camiones.valespreliq (
  idvale VARCHAR(100),
  importe DOUBLE,
  iva11 DOUBLE,
  iva16 DOUBLE,
  litros DOUBLE,
  preliq INT,
  aniopreliq INT,
  PRIMARY KEY (idvale)
);

CREATE TABLE camiones.visitascotizador (
  idoficina VARCHAR(100),
  cotizaciones INT,
  PRIMARY KEY (idoficina)
);

CREATE TABLE camiones.zona_cdp (
  idzona INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  porcentaje_cdp DOUBLE,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idzona)
);

CREATE TABLE camiones.zona_cdp_historico (
  idzona INT,
  nombre VARCHAR(255),
  porcentaje_cdp DOUBLE,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idzona, fechamod, horamod)
);

CREATE TABLE camiones.zonadistribucion (
  idzona INT,
  idoficina VARCHAR(255),
  nombre VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idzona)
);

CREATE TABLE camiones.zonasdeinfluencia (
  idzona INT,
  idoficina VARCHAR(255),
  nombre VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idzona)
);

CREATE TABLE camiones.zonasdeinfluencia_mensajeria (
  id_zonasinfluencia_paqueteria INT NOT NULL AUTO_INCREMENT,
  idciudad_mensajeria INT,
  idciudad INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  estatus INT,
  PRIMARY KEY (id_zonasinfluencia_paqueteria)
);

CREATE TABLE camiones.zonasdeinfluenciaoficina (
  idzona INT,
  idoficina VARCHAR(255),
  nombre VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  deptocapturo INT,
  idoficinainfluencia VARCHAR(255),
  estatus INT,
  tipozona INT,
  quimica INT,
  PRIMARY KEY (idzona, deptocapturo)
);

CREATE TABLE camiones.zonasinfluenciaoperativa (
  idzonaoperativa INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  idoficina VARCHAR(255),
  por_man_carga DOUBLE,
  por_man_descarga DOUBLE,
  maximotor DOUBLE,
  maximotra DOUBLE,
  esquemapago INT,
  plantillaaut INT,
  observaciones VARCHAR(255),
  estatus INT,
  fechamod DATE,
  fechaaplicacion DATE,
  horamod TIME,
  idpersonal INT,
  limite_inf_talonesreparto INT,
  limite_sup_talonesreparto INT,
  capacidad_kgtorton DOUBLE,
  capacidad_kgtrailer DOUBLE,
  bono_repartoinf1 DOUBLE,
  bono_repartosup1 DOUBLE,
  bono_repartoinf2 DOUBLE,
  bono_repartosup2 DOUBLE,
  porcentaje_mcompleto INT,
  mintalones_ae INT,
  maxtalones_ae INT,
  minbultos_ae INT,
  maxbultos_ae INT,
  minpesokg_ae INT,
  maxpesokg_ae INT,
  minflete_ae DOUBLE,
  importe_ae DOUBLE,
  PRIMARY KEY (idzonaoperativa)
);

CREATE TABLE camiones.zonaslogistica (
  idzona INT NOT NULL AUTO_INCREMENT,
  descripcion VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idzona)
);

