CREATE TABLE IF NOT EXISTS bookmaker_events (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  bookmaker_id SMALLINT,
  sport_id INT,
  event_id BIGINT,
  name VARCHAR(255),
  bookmaker_league_id BIGINT,
  home_id BIGINT,
  away_id BIGINT,
  is_live BOOLEAN,
  event_hash VARCHAR(255),
  started_at DATETIME,
  active_till DATETIME,
  created_at DATETIME,
  updated_at DATETIME
);

CREATE TABLE IF NOT EXISTS bets (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  bookmaker_event_id BIGINT,
  period_id SMALLINT,
  bc_id INT,
  koef FLOAT
);

CREATE TABLE IF NOT EXISTS bet_combinations (
  id INT AUTO_INCREMENT PRIMARY KEY,
  title VARCHAR(255),
  value DECIMAL(10, 2),
  is_valid BOOLEAN
);
