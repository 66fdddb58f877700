-- MariaDB schema of the tables the module's DAOs use; safe to load again
CREATE TABLE IF NOT EXISTS sms_template (
    template VARCHAR(64) NOT NULL PRIMARY KEY,
    name VARCHAR(64),
    content VARCHAR(500) NOT NULL,
    third_template VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS sms (
    sms_id BIGINT AUTO_INCREMENT PRIMARY KEY,
    mobile VARCHAR(20) NOT NULL,
    template VARCHAR(64) NOT NULL,
    param VARCHAR(500),
    content VARCHAR(500),
    status INT NOT NULL,
    count INT NOT NULL DEFAULT 0,
    send_time DATETIME,
    user_id BIGINT
);

CREATE TABLE IF NOT EXISTS orders (
    order_id VARCHAR(32) NOT NULL PRIMARY KEY,
    user_id BIGINT NOT NULL,
    price DECIMAL(12, 2) NOT NULL,
    type INT NOT NULL,
    status INT NOT NULL,
    add_time DATETIME,
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS trade (
    trade_id BIGINT AUTO_INCREMENT PRIMARY KEY,
    user_id BIGINT NOT NULL,
    money DECIMAL(12, 2) NOT NULL,
    trade_type INT NOT NULL,
    recharge_mode INT,
    link_type INT,
    link_id VARCHAR(64),
    trade_time DATETIME,
    adder_name VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS accout (
    user_id BIGINT NOT NULL PRIMARY KEY,
    balance DECIMAL(12, 2) NOT NULL DEFAULT 0,
    refund DECIMAL(12, 2) NOT NULL DEFAULT 0,
    invoice_money DECIMAL(12, 2) NOT NULL DEFAULT 0,
    income DECIMAL(12, 2) NOT NULL DEFAULT 0,
    updater_name VARCHAR(64),
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS league_income (
    income_id BIGINT AUTO_INCREMENT PRIMARY KEY,
    user_id BIGINT NOT NULL,
    deposit_id BIGINT,
    express_box_id BIGINT,
    deposit_money DECIMAL(12, 2),
    income_money DECIMAL(12, 2) NOT NULL,
    adder_name VARCHAR(64),
    add_time DATETIME
);
